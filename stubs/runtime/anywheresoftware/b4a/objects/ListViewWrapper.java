// Stand-in for the B4A ListViewWrapper (a ListView with single-line, two-line and two-line-with-bitmap items; ItemClick/ItemLongClick).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/**
 * Keeps the items and item styles on the native B4AListView and builds every row as a new view
 * copied from the style templates. Beyond B4A's members, it adds ways to read items and to click
 * or long-click them from code.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
    @Override
    protected ListView createView(Context context) {
        return new B4AListView(context);
    }

    B4AListView lv() { return (B4AListView) getObject(); }

    @Override
    public void innerInitialize(final BA ba, final String ev, boolean keepOldObject) {
        super.innerInitialize(ba, ev, keepOldObject);
        final B4AListView l = lv();
        if (ba == null || ev == null || ev.length() == 0)
            return;
        l.setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(l, ev + "_itemclick", position, l.getItemValue(position)));
        l.setOnItemLongClickListener((parent, view, position, id) -> {
            ba.raiseEvent(l, ev + "_itemlongclick", position, l.getItemValue(position));
            return true;
        });
    }

    public void AddSingleLine(CharSequence text) { AddSingleLine2(text, text); }
    public void AddSingleLine2(CharSequence text, Object value) { lv().add(0, text, null, null, value); }
    public void AddTwoLines(CharSequence text1, CharSequence text2) { AddTwoLines2(text1, text2, text1); }
    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) { lv().add(1, text1, text2, null, value); }
    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bmp) { AddTwoLinesAndBitmap2(text1, text2, bmp, text1); }
    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bmp, Object value) { lv().add(2, text1, text2, bmp, value); }
    public void Clear() { lv().items.clear(); lv().adapter.notifyDataSetChanged(); }
    public int getSize() { return lv().items.size(); }
    public Object GetItem(int index) { return lv().getItemValue(index); }
    public void RemoveAt(int index) { lv().items.remove(index); lv().adapter.notifyDataSetChanged(); }
    public void SetSelection(int index) { lv().setSelection(index); }
    public SingleLineLayout getSingleLineLayout() { return lv().singleLine; }
    public TwoLinesLayout getTwoLinesLayout() { return lv().twoLines; }
    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() { return lv().twoLinesAndBitmap; }

    /** The item styles: template views whose size, margins (Left/Top), text size, colours and gravity every row copies when drawn. */
    public static class SingleLineLayout {
        public LabelWrapper Label;
        public int ItemHeight;

        SingleLineLayout(Context c, float d) {
            ItemHeight = (int) (50 * d);
            Label = template(c, (int) (10 * d), 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 16, Gravity.CENTER_VERTICAL);
        }
        public int getItemHeight() { return ItemHeight; }
        public void setItemHeight(int h) { ItemHeight = h; }
    }

    public static class TwoLinesLayout {
        public LabelWrapper Label, SecondLabel;
        public int ItemHeight;

        TwoLinesLayout(Context c, float d) { this(c, d, 10); }
        TwoLinesLayout(Context c, float d, int left) {
            ItemHeight = (int) (60 * d);
            Label = template(c, (int) (left * d), 0, ViewGroup.LayoutParams.MATCH_PARENT, (int) (35 * d), 16, Gravity.CENTER_VERTICAL);
            SecondLabel = template(c, (int) (left * d), (int) (35 * d), ViewGroup.LayoutParams.MATCH_PARENT, (int) (25 * d), 13, Gravity.TOP);
            SecondLabel.setTextColor(0xFF606060);
        }
        public int getItemHeight() { return ItemHeight; }
        public void setItemHeight(int h) { ItemHeight = h; }
    }

    public static class TwoLinesAndBitmapLayout extends TwoLinesLayout {
        public ImageViewWrapper ImageView;

        TwoLinesAndBitmapLayout(Context c, float d) {
            super(c, d, 65);
            ImageView = new ImageViewWrapper();
            ImageView.setObject(new ImageView(c));
            ImageView.getObject().setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            ImageView.getObject().setLayoutParams(margins((int) (5 * d), (int) (5 * d), (int) (50 * d), (int) (50 * d)));
        }
    }

    static FrameLayout.LayoutParams margins(int left, int top, int w, int h) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(w, h);
        p.leftMargin = left;
        p.topMargin = top;
        return p;
    }

    static LabelWrapper template(Context c, int left, int top, int w, int h, float size, int gravity) {
        LabelWrapper l = new LabelWrapper();
        TextView t = new TextView(c);
        t.setLayoutParams(margins(left, top, w, h));
        t.setTextSize(size);
        t.setTextColor(0xFF000000);
        t.setGravity(gravity);
        l.setObject(t);
        return l;
    }

    static View copyOf(TextView t, CharSequence text) {
        TextView r = new TextView(t.getContext());
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) t.getLayoutParams();
        r.setLayoutParams(margins(p.leftMargin, p.topMargin, p.width, p.height));
        r.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize());
        r.setTextColor(t.getTextColors());
        r.setTypeface(t.getTypeface());
        r.setGravity(t.getGravity());
        r.setPadding(t.getPaddingLeft(), t.getPaddingTop(), t.getPaddingRight(), t.getPaddingBottom());
        r.setVisibility(t.getVisibility());
        Drawable bg = t.getBackground();
        if (bg != null && bg.getConstantState() != null)
            r.setBackground(bg.getConstantState().newDrawable());
        r.setText(text);
        return r;
    }

    /** The native list: it keeps the items and styles, so any wrapper over it (or a launcher) sees the same list. */
    public static class B4AListView extends ListView {
        final ArrayList<Object[]> items = new ArrayList<Object[]>(); // kind, text1, text2, bitmap, value
        public final SingleLineLayout singleLine;
        public final TwoLinesLayout twoLines;
        public final TwoLinesAndBitmapLayout twoLinesAndBitmap;
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int position) { return items.get(position)[4]; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) { return row(items.get(position)); }
        };

        public B4AListView(Context c) {
            super(c);
            float d = c.getResources().getDisplayMetrics().density;
            singleLine = new SingleLineLayout(c, d);
            twoLines = new TwoLinesLayout(c, d);
            twoLinesAndBitmap = new TwoLinesAndBitmapLayout(c, d);
            setAdapter(adapter);
        }

        void add(int kind, CharSequence t1, CharSequence t2, Bitmap bmp, Object value) {
            items.add(new Object[]{kind, t1, t2, bmp, value});
            adapter.notifyDataSetChanged();
        }

        View row(Object[] it) {
            int kind = (Integer) it[0];
            FrameLayout row = new FrameLayout(getContext());
            int h;
            if (kind == 0) {
                h = singleLine.ItemHeight;
                row.addView(copyOf(singleLine.Label.getObject(), (CharSequence) it[1]));
            } else {
                TwoLinesLayout l = kind == 1 ? twoLines : twoLinesAndBitmap;
                h = l.ItemHeight;
                if (kind == 2) {
                    ImageView t = twoLinesAndBitmap.ImageView.getObject();
                    ImageView i = new ImageView(getContext());
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) t.getLayoutParams();
                    i.setLayoutParams(margins(p.leftMargin, p.topMargin, p.width, p.height));
                    i.setScaleType(t.getScaleType());
                    i.setImageBitmap((Bitmap) it[3]);
                    row.addView(i);
                }
                row.addView(copyOf(l.Label.getObject(), (CharSequence) it[1]));
                row.addView(copyOf(l.SecondLabel.getObject(), (CharSequence) it[2]));
            }
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
            return row;
        }

        public int getItemCount() { return items.size(); }
        public Object getItemValue(int position) { return items.get(position)[4]; }
        /** The item's first line (and second, after a newline) as plain text. */
        public String getItemText(int position) {
            Object[] it = items.get(position);
            return it[2] == null ? String.valueOf(it[1]) : it[1] + "\n" + it[2];
        }
        /** Clicks item position as a finger would (raises <ev>_itemclick). */
        public boolean clickItem(int position) {
            // The click goes to a newly built row that is never attached to the list, so a
            // listener that asks that view for its parent gets none.
            return performItemClick(adapter.getView(position, null, this), position, position);
        }
        /** Long-clicks item position (raises <ev>_itemlongclick). */
        public boolean longClickItem(int position) {
            OnItemLongClickListener l = getOnItemLongClickListener();
            // Only the long-click listener runs, and it gets a null view, where a real long press
            // passes the pressed row.
            return l != null && l.onItemLongClick(this, null, position, position);
        }
    }
}
