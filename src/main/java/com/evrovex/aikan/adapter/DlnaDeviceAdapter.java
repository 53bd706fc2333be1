package com.evrovex.aikan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.dlna.entity.DlnaDeviceItem;

import java.util.List;

/**
 * ListView adapter for the renderers found, one row with the device's friendly name each.
 */
public class DlnaDeviceAdapter extends BaseAdapter {
    private List<DlnaDeviceItem> devices;
    private Context context;

    /**
     * Keeps the caller's list, so changes show after notifyDataSetChanged.
     */
    public DlnaDeviceAdapter(List<DlnaDeviceItem> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when there is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dlna_device_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.dlna_device_item_name);
        // Each row shows the friendly name from the device details.
        name.setText(devices.get(position).getDevice().getDetails().getFriendlyName());
        return convertView;
    }
}
