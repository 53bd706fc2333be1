/*
 * Shows local image files in a grid with a check mark on each and reports selection changes to the
 * caller through the Handler. When type is 1 it is a single choice: the clicked image toggles,
 * every other image is unchecked, and a newly checked image's url is sent as the message object.
 * For any other type it is a multiple choice capped at maxSelect, counting from num images chosen
 * earlier. Each change edits the caller's selectedItems list in place and sends it with the new
 * count in arg1.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.ImageItem;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ImageItem> items;
    private Handler mHandler;
    private ArrayList<ImageItem> selectedItems;
    private HashMap<Integer, String> selectedPositions = new HashMap<>();
    private int num;
    private int maxSelect;
    private int type;
    /**
     * Running count of chosen images, starting from the num passed to the constructor.
     */
    private int selectedCount = 0;

    String limitMessage = "最多添加9张图";

    public PictureAdapter(Context c, ArrayList<ImageItem> imageItems, Handler handler,ArrayList<ImageItem> selectedItems,int num, int type) {
        mContext = c;
        items = imageItems;
        mHandler = handler;
        this.selectedItems = selectedItems;
        this.num = num;
        this.type = type;
        selectedCount = num;
        initLimit();
    }

    private void initLimit() {
        maxSelect = 9;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.select_picture_item,null);
            holder = new PictureViewHolder();
            holder.selectImage = (ImageView) convertView.findViewById(R.id.select_image);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        // Each item url is a file path, so the file scheme is added before loading.
        GlideUtils.loadPlaceholder1x1(mContext, holder.selectImage, "file://" + items.get(position).url);
        // The check mark is set from isChecked on every bind so reused views don't keep another
        // item's state.
        if ( items.get(position).isChecked)
            holder.checkBox.setBackgroundResource(R.drawable.pic_selected);
        else {
            holder.checkBox.setBackgroundResource(R.drawable.pic_no_selected);
        }

        // A new listener is made on each bind and captures this position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(type==1){
                    // Walks the whole list so that after the click at most the clicked item stays
                    // checked.
                    for (int i = 0; i < items.size(); i++) {
                        if (position == i) {
                            items.get(position).isChecked = !items.get(position).isChecked;
                            if (items.get(position).isChecked) {
                                v.findViewById(R.id.check_box).setBackgroundResource(R.drawable.pic_no_selected);
                                Message message = new Message();
                                message.obj = items.get(position).url;
                                // Only a newly checked image sends a message; unchecking in single
                                // choice sends nothing.
                                mHandler.sendMessage(message);
                            } else {
                                v.findViewById(R.id.check_box).setBackgroundResource(R.drawable.pic_selected);

                            }
                        } else {
                            items.get(i).isChecked = false;
                        }
                    }
                    // The refresh redraws every row so the other items' check marks clear.
                    notifyDataSetChanged();
                }else{
                    if (items.get(position).isChecked) {
                        v.findViewById(R.id.check_box).setBackgroundResource(R.drawable.pic_no_selected);
                        items.get(position).isChecked = false;
                        selectedCount--;
                        selectedPositions.remove(position);
                        Message message = new Message();
                        message.arg1 = selectedCount;
                        // The first removal depends on ImageItem equality. The url loop then
                        // removes entries that match by url, such as the copy added when the image
                        // was checked.
                        selectedItems.remove(items.get(position));
                        for(int j = 0; j < selectedItems.size(); j++) {
                            LogUtils.e(selectedItems.get(j).url + "   =   " + items.get(position).url);
                            if(selectedItems.get(j).url.equals(items.get(position).url)) {
                                selectedItems.remove(j);
                            }
                        }
                        message.obj = selectedItems;
                        mHandler.sendMessage(message);
                    } else {
                        // At the cap nothing changes and only the limit toast shows. For example,
                        // with num 7, two more checks reach 9 and the next one is refused.
                        if(selectedCount==maxSelect){
                            ToastUtils.showToast(limitMessage);
                        }else {
                            v.findViewById(R.id.check_box).setBackgroundResource(R.drawable.pic_selected);
                            items.get(position).isChecked = true;
                            selectedCount++;
                            Message message = new Message();
                            message.arg1 = selectedCount;
                            // A new ImageItem marked as checked is added, not the grid item
                            // itself.
                            selectedItems.add(new ImageItem(items.get(position).url,true));
                            message.obj = selectedItems;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }
        });

        return convertView;
    }

    private final class PictureViewHolder {
        ImageView selectImage;
        ImageView checkBox;
        RelativeLayout itemLayout;
    }
}
