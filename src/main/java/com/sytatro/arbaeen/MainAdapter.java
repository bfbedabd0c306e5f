/*
 * RecyclerView adapter that binds Arbaeen categories to rows with one image each, inflated from
 * the mainitem layout through the shared G.inflater.
 */
package com.sytatro.arbaeen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytatro.arbaeen.database.Arbaeen;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {

    List<Arbaeen> categories;


    public MainAdapter(List<Arbaeen> categories) {
        this.categories = categories;

    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = G.inflater.inflate(R.layout.mainitem, viewGroup, false);
        MainViewHolder holder = new MainViewHolder(view);
        return holder;
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(MainViewHolder itemholder, int position) {

        Arbaeen category = categories.get(position);


        itemholder.mainimg.setVisibility(View.VISIBLE);

        // getIdentifier takes the whole qualified name, so a catimg value x becomes the lookup
        // drawable/x in this package; it returns 0 when no such drawable exists.
        int imgid = G.context.getResources().getIdentifier("drawable/" + category.getCatimg(), null, G.context.getPackageName());
        itemholder.mainimg.setImageResource(imgid);



    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView mainimg;

        public MainViewHolder(View view) {
            super(view);
            // The image is looked up by R.id.Pilgrimage, so the mainitem layout must contain a
            // view with that id for mainimg to be set.
            mainimg = (ImageView) view.findViewById(R.id.Pilgrimage);

        }


    }
}
