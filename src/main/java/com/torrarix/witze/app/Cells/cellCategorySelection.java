/*
 * Shows category names as rows, each with a selected or unselected icon, and reports the tapped
 * name back to the caller. The row whose text equals the name given at construction starts out
 * marked. A tap clears the icon on every row the RecyclerView has bound and marks the tapped row.
 * The SelectedCategoryRow callback then runs on a Handler 300 ms later, after the icon change.
 */
package com.torrarix.witze.app.Cells;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.R;

import java.util.List;

public class cellCategorySelection extends RecyclerView.Adapter<cellCategorySelection.CategorySelectionView> {
    Context context;
    List<String> categoryNames;
    String currentlySelectedCategory;
    /**
     * The RecyclerView this adapter feeds. The click handler uses it to reach the holders of other
     * rows, because a holder only knows its own views.
     */
    RecyclerView recyclerView;
    Integer cur_user;
    ReturnInterfaces.SelectedCategoryRow selectedCategoryRow;

    public cellCategorySelection(Context context, List<String> honeyPots_, String currentlySelectedCategory, ReturnInterfaces.SelectedCategoryRow selectedCategoryRow, RecyclerView recyclerView) {
        this.context = context;
        this.categoryNames = honeyPots_;
        this.currentlySelectedCategory = currentlySelectedCategory;
        this.selectedCategoryRow = selectedCategoryRow;
        this.recyclerView = recyclerView;
        cur_user = APIS.USER_DEFAULTS.getInt("currentUser",  context);

    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row inflates cell_category_selection.
        return 0;
    }

    @Override
    public CategorySelectionView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_category_selection, parent, false);
            return new CategorySelectionView(view);
    }

    @Override
    public void onBindViewHolder(CategorySelectionView holder, int position) {
        holder.cell_category_selection_tv.setText(categoryNames.get(position));
        // A row counts as selected when its displayed text equals the name passed to the
        // constructor. A null selection never matches, so every row then shows the unselected
        // icon.
        if (holder.cell_category_selection_tv.getText().equals(currentlySelectedCategory)) {
            holder.cell_category_selection_iv.setImageResource(R.drawable.selected_icon);
        } else {
            holder.cell_category_selection_iv.setImageResource(R.drawable.unselected_icon);
        }
        holder.itemView.setOnClickListener(view -> {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // only the rows currently bound are reset. The null check skips the others.
            for (int i = 0; i < getItemCount(); i++) {
                CategorySelectionView categorySelectionView = (CategorySelectionView) recyclerView.findViewHolderForAdapterPosition(i);
                if (categorySelectionView != null) {
                    categorySelectionView.cell_category_selection_iv.setImageResource(R.drawable.unselected_icon);
                }
            }
            holder.cell_category_selection_iv.setImageResource(R.drawable.selected_icon);
            // The Handler is created on the thread running the click listener, so the callback
            // runs on that same thread after the delay.
            new Handler().postDelayed(() -> selectedCategoryRow.onSelectedCategoryRow(categoryNames.get(position)), 300);
        });
    }

    static class CategorySelectionView extends RecyclerView.ViewHolder {
        public final ImageView cell_category_selection_iv;
        public final TextView cell_category_selection_tv;


        public CategorySelectionView(View view) {
            super(view);
            this.cell_category_selection_iv = view.findViewById(R.id.cell_category_selection_iv);
            this.cell_category_selection_tv = view.findViewById(R.id.cell_category_selection_tv);
        }
    }

    @Override
    public int getItemCount() {
        return categoryNames.size();
    }


}
