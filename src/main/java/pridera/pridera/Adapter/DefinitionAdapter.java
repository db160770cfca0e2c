/*
 * Lists the names of a video's playback definitions, one TextView row per DefinitionItem. Rows are
 * inflated from item_definition with the parent's context. The ViewHolder made on first inflation
 * stays in the tag, so recycled rows reuse the same TextView.
 */
package pridera.pridera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiahulian.player.bean.VideoItem;

import pridera.pridera.R;

import java.util.List;

public class DefinitionAdapter extends BaseAdapter {
    private Context context;
    List<VideoItem.DefinitionItem> definitions;
    @Override
    public int getCount() {
        // Both branches give the list size, because a size is never negative.
        return definitions.size() > 0 ? definitions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the DefinitionItem itself, so a click position maps straight to its item.
        return definitions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_definition, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // Each row shows only the item's name field.
        holder.definitionView.setText(definitions.get(position).name);
        return convertView;
    }

    class ViewHolder {
        TextView definitionView;

        public ViewHolder(View view) {
            definitionView = (TextView) view.findViewById(R.id.tv_definition);
        }
    }
}
