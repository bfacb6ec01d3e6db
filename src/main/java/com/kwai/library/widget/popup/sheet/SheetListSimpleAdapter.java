/*
 * Inflates one row per sheet item from the builder's item layout and puts the item text into
 * tv_text. Clicks are wired once per view holder: the item callback gets the sheet, the row view
 * and the row's position, and then the sheet is dismissed as positive if auto dismiss is on. The
 * builder is read again on every call, so its list and callbacks are always the current ones.
 */
package com.kwai.library.widget.popup.sheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.PopupInterface;

/**
 * Lists the builder's sheet items with its item layout (text in id tv_text); a tap reports the
 * row to the item callback and, with auto dismiss, closes the sheet.
 */
public class SheetListSimpleAdapter extends RecyclerView.Adapter<SheetListSimpleAdapter.ViewHolder> {
    private final KwaiSheet.Builder mBuilder;

    public SheetListSimpleAdapter(KwaiSheet.Builder builder) {
        mBuilder = builder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mBuilder.mSheetItemLayout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is set once per holder and looks up the position only when tapped, so a
        // recycled row reports the item it shows at that moment.
        view.setOnClickListener(v -> {
            KwaiSheet sheet = mBuilder.getSheet();
            // This can be RecyclerView.NO_POSITION (-1) while the row is being removed, and it is
            // passed on as is.
            int position = holder.getAdapterPosition();
            if (mBuilder.mItemCallback != null) {
                mBuilder.mItemCallback.onClick(sheet, v, position);
            }
            // The item callback always runs before the dismiss, and the dismiss needs the builder
            // to hold a sheet.
            if (mBuilder.mAutoDismiss && sheet != null) {
                sheet.dismiss(PopupInterface.DISMISS_TYPE_POSITIVE);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item layout must contain a TextView with id tv_text.
        TextView textView = holder.itemView.findViewById(R.id.tv_text);
        textView.setText(mBuilder.mListItems.get(position).mText);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called with it.
        return mBuilder.mListItems == null ? 0 : mBuilder.mListItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
