/*
 * RecyclerView decoration that adds 2 dp on every side of each item and gives the RecyclerView
 * matching padding with clipping to padding turned off. Two neighbouring items end up 4 dp apart,
 * and the outer edge gets the same 4 dp from padding plus offset.
 */
package com.mivorio.dev660614.app695319;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
	private int spacing;

	public SpacingItemDecoration(Context context)
	{
		float dp = context.getResources().getDisplayMetrics().density;

		// Rounds 2 dp to whole pixels: at density 2.75 this is 5.5 + 0.5, which truncates to 6 px.
		spacing = (int)((dp * 2) + 0.5);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state)
	{
		// Padding is set only while the left padding differs from the spacing, so it is not set
		// again for every item.
		if (recyclerView.getPaddingLeft() != spacing)
		{
			recyclerView.setPadding(spacing, spacing, spacing, spacing);
			recyclerView.setClipToPadding(false);
		}

		outRect.top = spacing;
		outRect.bottom = spacing;
		outRect.left = spacing;
		outRect.right = spacing;
	}
}
