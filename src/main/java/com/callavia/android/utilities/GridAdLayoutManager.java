/*
 * Grid layout manager for a card list that gives ordinary cards one column and banner cards the
 * full row. When a banner would start partway through a row, the span lookup moves it forward in
 * the shared cards list so that it begins at the next row boundary. The list is changed in place,
 * so every holder of the same list reference sees the new order.
 */
package com.callavia.android.utilities;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.callavia.android.models.Card;

import java.util.List;

public class GridAdLayoutManager extends GridLayoutManager {
    private List<Card> cards;

    public GridAdLayoutManager(Context context, int spanCount, List<Card> cards) {
        super(context, spanCount);
        this.cards = cards;
        setSpanSizeLookup(new SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Positions past the end of the list get a span of 0.
                if (position >= cards.size()) {
                    return 0;
                }
                Card card = cards.get(position);
                if (card.isBanner()) {
                    int offset = getOffset(position);
                    if (offset != 0) {
                        cards.remove(card);
                        // Example with 3 spans: a banner at position 4 with no banners before it
                        // has offset 1, so it moves to 4+3-1=6, the first slot of the next row; if
                        // that index is past the end, the banner is appended.
                        int newPosition = position + getSpanCount() - offset;
                        if (newPosition < cards.size()) {
                            cards.add(newPosition, card);
                        } else {
                            cards.add(card);
                        }
                    }
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Counts the banners before position and returns the column the item would take among
     * non-banner items, so 0 means it already starts a row.
     */
    private int getOffset(int position) {
        int offset = 0;
        for (Card item : cards.subList(0, position)) {
            if (item.isBanner()) {
                offset++;
            }
        }
        return (position - offset) % getSpanCount();
    }
}
