package generali.osiguranje.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import generali.osiguranje.srbija.R;

/**
 * Menu rows with an icon and a label. The rows follow menuItems; imageId is read by the same
 * index, so it may be longer but never shorter.
 */
public class ImageListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] menuItems;
    private final Integer[] imageId;

    public ImageListAdapter(Activity context, String[] menuItems, Integer[] imageId) {
        super(context, R.layout.row_image_list, menuItems);
        this.context = context;
        this.menuItems = menuItems;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = context.getLayoutInflater().inflate(R.layout.row_image_list, parent, false);
        }
        TextView tvTitle = (TextView) rowView.findViewById(R.id.tvImageListTitle);
        ImageView ivIcon = (ImageView) rowView.findViewById(R.id.ivImageListIcon);
        tvTitle.setText(menuItems[position]);
        ivIcon.setImageResource(imageId[position]);
        return rowView;
    }
}
