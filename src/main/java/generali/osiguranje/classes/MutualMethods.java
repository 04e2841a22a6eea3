package generali.osiguranje.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import generali.osiguranje.adapters.ItemForAutocomplete;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

public class MutualMethods {

    private static final String TAG = "MutualMethods";

    // Placeholders: the real merchant id and store key of the payment gateway are not part of the code.
    public String clientID = "<CLIENT_ID>";
    private static final String STORE_KEY = "<STORE_KEY>";
    private static final String ACTION_CODE_FOR_EMPLOYEES = "<EMPLOYEES_ACTION_CODE>";
    private static final boolean ACTION_HH_WITH_TRAVEL_VALID = false;

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@([\\w-]+\\.)+[A-Za-z]{2,}$");

    public InputFilter filterOnlyLetters = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return keepOnly(source, start, end, true, false);
        }
    };

    public InputFilter filterOnlyDigits = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return keepOnly(source, start, end, false, true);
        }
    };

    public InputFilter filterLettersAndDigits = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return keepOnly(source, start, end, true, true);
        }
    };

    private static CharSequence keepOnly(CharSequence source, int start, int end, boolean letters, boolean digits) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((letters && (Character.isLetter(c) || c == ' ')) || (digits && Character.isDigit(c))) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept.toString();
    }

    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        int begin = str.indexOf(open);
        if (begin < 0) {
            return null;
        }
        begin += open.length();
        int finish = str.indexOf(close, begin);
        if (finish < 0) {
            return null;
        }
        return str.substring(begin, finish);
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean doubleVerbatimInEmail(String email) {
        return email.indexOf('@') != email.lastIndexOf('@');
    }

    // "8.4.77" gives 80477: major, then minor and patch on two digits each.
    public int valueForAppVersion(String versionName) {
        String[] parts = versionName.split("\\.");
        int value = 0;
        for (int i = 0; i < 3; i++) {
            value = value * 100 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        }
        return value;
    }

    public boolean validateDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public String returnDateInCorrectFormat(int day, int month, int year) {
        return String.format(Locale.US, "%02d.%02d.%04d", day, month, year);
    }

    public String returnEndDate(int day, int month, int year, int noOfMonths, Calendar beginDate) {
        Calendar endDate = (Calendar) beginDate.clone();
        endDate.set(year, month, day);
        endDate.add(Calendar.MONTH, noOfMonths);
        return returnDateInCorrectFormat(endDate.get(Calendar.DAY_OF_MONTH), endDate.get(Calendar.MONTH) + 1, endDate.get(Calendar.YEAR));
    }

    // JMBG digits 10-12 below 500 are men (0), from 500 women (1).
    public int returnGender(int firstDigitOfRegistryNumber) {
        return firstDigitOfRegistryNumber < 5 ? 0 : 1;
    }

    public String removeFromString(String text, String toRemove, String replacement) {
        return text.replace(toRemove, replacement);
    }

    public String encryptTextWithSha512(String text) {
        if (text.isEmpty()) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "SHA-512: " + e.getMessage());
            return "";
        }
    }

    public String encryptTextWithSha512(String rnd, String orderID, String amount) {
        return encryptTextWithSha512(clientID + orderID + amount + rnd + STORE_KEY);
    }

    public String getPasswordForCalling() {
        return String.valueOf(1000 + new Random().nextInt(9000));
    }

    public List<ItemForAutocomplete> retrieveMunicipality() {
        Dictionaries dictionaries = new Dictionaries();
        dictionaries.fillMunicipalityDic();
        return itemsSortedByName(dictionaries.municipalityDic);
    }

    public List<ItemForAutocomplete> retrieveMunicipalityForSH() {
        List<ItemForAutocomplete> list = new ArrayList<>();
        list.add(new ItemForAutocomplete("Sve opštine", 0));
        list.addAll(retrieveMunicipality());
        return list;
    }

    public List<ItemForAutocomplete> retrieveCountry() {
        Dictionaries dictionaries = new Dictionaries();
        dictionaries.fillSecondNationalityDic();
        return itemsSortedByName(dictionaries.secondNationalityDic);
    }

    private List<ItemForAutocomplete> itemsSortedByName(Map<String, String> dictionary) {
        List<ItemForAutocomplete> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : dictionary.entrySet()) {
            list.add(new ItemForAutocomplete(entry.getKey(), Integer.parseInt(entry.getValue())));
        }
        final Collator collator = Collator.getInstance(new Locale("sr", "RS"));
        Collections.sort(list, new Comparator<ItemForAutocomplete>() {
            @Override
            public int compare(ItemForAutocomplete first, ItemForAutocomplete second) {
                return collator.compare(first.getName(), second.getName());
            }
        });
        return list;
    }

    public String getResultAction() {
        return "GetResultWT";
    }

    public String sendDataActionWT() {
        return "SendDataWT";
    }

    public String sendDataActionHH() {
        return "SendDataHH";
    }

    public String sendDataActionHA() {
        return "SendDataHA";
    }

    public String sendDataActionHAHH() {
        return "SendDataHAHH";
    }

    public String sendDataActionSmart() {
        return "SendDataSmart";
    }

    public String sendDataActionPET() {
        return "SendDataPET";
    }

    public String sendDataActionRA() {
        return "SendDataRA";
    }

    public String checkTravelAgencyDevice() {
        return "CheckTravelAgencyDevice";
    }

    public String getActionCodeForEmployees() {
        return ACTION_CODE_FOR_EMPLOYEES;
    }

    public boolean setActionHHWithTravelValid() {
        return ACTION_HH_WITH_TRAVEL_VALID;
    }
}
