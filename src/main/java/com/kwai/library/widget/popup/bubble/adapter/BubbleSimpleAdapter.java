/*
 * Fills a RecyclerView list from a Bubble.Builder's items. Each row is inflated from the builder's
 * item layout, and its optional icon and text views are shown or hidden to match the item. Its
 * text is then colored by the builder's UI mode. The builder holds all state: the item count,
 * layout, click callback and mode are read from it on each call. When a list callback is present,
 * a row click reports the builder's bubble, the clicked view and the row's adapter position at the
 * moment of the click.
 */
package com.kwai.library.widget.popup.bubble.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.bubble.Bubble;
import com.kwai.library.widget.popup.bubble.BubbleInterface;

public class BubbleSimpleAdapter extends RecyclerView.Adapter<BubbleViewHolder> {
    private final Bubble.Builder mBuilder;

    public BubbleSimpleAdapter(@NonNull Bubble.Builder builder) {
        mBuilder = builder;
    }

    @NonNull
    @Override
    public BubbleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mBuilder.getListItemLayout(),
                viewGroup, false);
        BubbleViewHolder bubbleViewHolder = new BubbleViewHolder(view);
        // The callback is checked once, when the holder is created, so rows created while no
        // callback is set never get a click listener.
        if (mBuilder.getListCallback() != null) {
            view.setOnClickListener(v -> {
                // The position is read at click time rather than captured here, because a recycled
                // holder is rebound to other items; after a removal it can be
                // RecyclerView.NO_POSITION (-1).
                int pos = bubbleViewHolder.getAdapterPosition();
                mBuilder.getListCallback().onSelection(mBuilder.getBubble(), v, pos);
            });
        }
        return bubbleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BubbleViewHolder bubbleViewHolder, int pos) {
        // pos comes from RecyclerView and stays below getItemCount(), which reads the same list.
        BubbleInterface.BubbleItem bubbleItem = mBuilder.getBubbleItems().get(pos);
        bindIcon(bubbleViewHolder, bubbleItem);
        bindText(bubbleViewHolder, bubbleItem);
    }

    private void bindText(@NonNull BubbleViewHolder vh, BubbleInterface.BubbleItem item) {
        // If the layout has no view with this id, the text step is skipped entirely, including the
        // color change.
        TextView itemTextView = vh.itemView.findViewById(R.id.item);
        if (itemTextView == null) {
            return;
        }
        changeTextColor(itemTextView);
        // Null or empty text collapses the view; the else branch sets VISIBLE again because a
        // recycled row may have been hidden for an earlier item.
        if (item.mText == null || item.mText.length() == 0) {
            itemTextView.setVisibility(View.GONE);
        } else {
            itemTextView.setText(item.mText);
            itemTextView.setVisibility(View.VISIBLE);
        }
    }

    private void bindIcon(@NonNull BubbleViewHolder vh, BubbleInterface.BubbleItem item) {
        ImageView itemIconView = vh.itemView.findViewById(R.id.icon);
        if (itemIconView == null) {
            return;
        }
        // Same rule as the text: a null icon collapses the view, and a later item with an icon
        // makes it visible again.
        if (item.mIcon == null) {
            itemIconView.setVisibility(View.GONE);
        } else {
            itemIconView.setImageDrawable(item.mIcon);
            itemIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mBuilder.getBubbleItems().size();
    }

    /**
     * Only BLACK and WHITE set a color; any other mode leaves the color the layout declares.
     */
    private void changeTextColor(TextView itemTextView) {
        if (mBuilder.getUiMode() == BubbleInterface.UiMode.BLACK) {
            itemTextView.setTextColor(itemTextView.getContext().getResources().getColor(
                    R.color.bubble_black_text_color));
        } else if (mBuilder.getUiMode() == BubbleInterface.UiMode.WHITE) {
            itemTextView.setTextColor(itemTextView.getContext().getResources().getColor(
                    R.color.bubble_white_text_color));
        }
    }
}
