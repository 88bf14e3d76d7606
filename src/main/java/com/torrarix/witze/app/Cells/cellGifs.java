/*
 * Shows GIF cells in a RecyclerView and hands the chosen GIF's address to the caller. Each cell
 * rebuilds its address from the model's gUrl with APIS.EXT.rebuildGifURL and loads it as an
 * animated GIF through Glide, with a placeholder icon while loading. A tap passes that same
 * address to the SelectedGIF callback.
 */
package com.torrarix.witze.app.Cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Models.Gif;
import com.torrarix.witze.app.R;

import java.util.List;

public class cellGifs extends RecyclerView.Adapter<cellGifs.GifsCellView> {
    Context context;
    List<Gif> gifsUri;
    Integer cur_user;
    ReturnInterfaces.SelectedGIF selectedGIF;

    public cellGifs(Context context, List<Gif> gifsUri, ReturnInterfaces.SelectedGIF selectedGIF) {
        this.context = context;
        this.gifsUri = gifsUri;
        this.selectedGIF = selectedGIF;
        cur_user = APIS.USER_DEFAULTS.getInt("currentUser",  context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public GifsCellView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_gifs, parent, false);
        return new GifsCellView(view);
    }

    @Override
    public void onBindViewHolder(GifsCellView holder, int position) {
        // The address is computed once per bind and captured by the click listener, so the
        // callback receives exactly the address that was loaded into this cell.
        String gifUri = APIS.EXT.rebuildGifURL(gifsUri.get(position).gUrl);
        Glide.with(context).asGif().load(gifUri).placeholder(R.drawable.placeholder_icon).into(holder.cell_gif);
        holder.itemView.setOnClickListener(view -> {
            selectedGIF.onSelectedGIF(gifUri);
        });
    }

    static class GifsCellView extends RecyclerView.ViewHolder {
        public final ImageView cell_gif;

        public GifsCellView(View view) {
            super(view);
            this.cell_gif = view.findViewById(R.id.cell_gif);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which is stored without
        // copying.
        return gifsUri.size();
    }


}
