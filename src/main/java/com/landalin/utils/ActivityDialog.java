/*
 * Shows a dialog listing five physical-activity levels, each row with an image, a title tinted in
 * the caller's colour and a description, and records the row the user taps. show builds an
 * AlertDialog around a ListView backed by MyAdapter. When a row is tapped while the dialog is
 * showing, the listener stores its position in act_index and dismisses the dialog. The position is
 * also written to the "com.landalin.WeightControl" shared preferences under "act_index". MyAdapter
 * reads the color field that show sets, so show must run before any row is drawn.
 */
package com.landalin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landalin.weightcontrol.R;

public class ActivityDialog {
    Activity activity;
    Button btnok;
    int color;
    Context context;
    AlertDialog dialog;
    ListView lstview;
    /**
     * Stays -10 until a row is tapped in this instance; a tap replaces it with the row position, 0
     * to 4.
     */
    public int act_index = -10;

    /**
     * c is an ARGB colour applied to each row's title text. Nothing is returned; the choice is
     * afterwards available through act_index and through the stored preference.
     */
    public void show(final Activity act, int c) {
        this.activity = act;
        this.color = c;
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(R.string.physical_activity);
        ListView lstview = new ListView(act.getBaseContext());
        MyAdapter myAdapter = new MyAdapter(act.getBaseContext());
        lstview.setAdapter(myAdapter);
        lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // act_index only changes while the dialog is showing, but the preference write
                // below runs on every tap.
                if (dialog.isShowing()) {
                    act_index = position;
                    dialog.dismiss();
                }
                // commit writes synchronously, so the value is stored before the listener returns.
                activity.getSharedPreferences("com.landalin.WeightControl", Context.MODE_PRIVATE).edit().putInt("act_index", position).commit();
            }
        });
        builder.setView(lstview);
        // The listener reads this field, and taps can only arrive after show displays the dialog,
        // by which point the field is set.
        this.dialog = builder.create();
        this.dialog.show();
    }

    class MyAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * These five images fix the row count returned by getCount. Both string arrays need at
         * least five entries each, or getView throws on the later rows.
         */
        int[] images = {R.drawable.no_activity, R.drawable.l_activity, R.drawable.m_activity, R.drawable.v_activity, R.drawable.e_activity};
        String[] titles;
        String[] descriptions;
        private LayoutInflater inflator = null;
        int backColor = R.drawable.white_rect;

        public MyAdapter(Context c) {
            this.mContext = c;
            this.inflator = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.titles = c.getResources().getStringArray(R.array.physical_activity_txt);
            this.descriptions = c.getResources().getStringArray(R.array.activity_descriptions);
        }

        public int getCount() {
            return this.images.length;
        }

        public Object getItem(int index) {
            // Returns the position itself; getView looks up each row's data by index.
            return index;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int index, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view carries its ViewHolder in the tag, so findViewById runs only when a
            // row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = this.inflator.inflate(R.layout.activity_item, null);
                holder.backColor = (ImageView) view.findViewById(R.id.backColor);
                holder.actTitle = (TextView) view.findViewById(R.id.titleView);
                holder.actDescription = (TextView) view.findViewById(R.id.discriptionView);
                holder.activityImg = (ImageView) view.findViewById(R.id.activityImg);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ShapeDrawable background = new ShapeDrawable(new RectShape());
            background.getPaint().setColor(color);
            background.getPaint().setStyle(Paint.Style.FILL);
            // Every field is set on each call because a recycled view still shows the previous
            // row's contents.
            holder.backColor.setImageResource(this.backColor);
            holder.activityImg.setImageResource(this.images[index]);
            holder.actTitle.setTextColor(color);
            holder.actTitle.setText(this.titles[index]);
            holder.actDescription.setText(this.descriptions[index]);
            return view;
        }
    }

    /**
     * Caches the four child views of one inflated row.
     */
    class ViewHolder {
        TextView actDescription;
        TextView actTitle;
        ImageView activityImg;
        ImageView backColor;
    }
}
