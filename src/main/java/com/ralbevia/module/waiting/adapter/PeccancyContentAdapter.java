/*
 * Lists violation content entries by name and lets the user pick one. A tap puts the tapped entry
 * into the result bundle under "peccancyContent", sets RESULT_OK on the hosting screen and
 * finishes it. The constructor's context is cast to Activity inside the click handler, so the
 * adapter must be created with the Activity that was started for a result, and the caller reads
 * the chosen entry from that key.
 */
package com.ralbevia.module.waiting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbevia.R;
import com.ralbevia.bean.PeccancyContentBean;

import java.util.List;

public class PeccancyContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<PeccancyContentBean> peccancyContentBeanList;
    public PeccancyContentAdapter(Context context, List<PeccancyContentBean> peccancyContentBeanList) {
        this.context = context;
        this.peccancyContentBeanList = peccancyContentBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_peccancy_content, parent, false);
        return new MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // MyViewHolder keeps no view references, so the name view is looked up by id on every
        // bind.
        final PeccancyContentBean peccancyContentBean = peccancyContentBeanList.get(position);
        TextView peccancyNameTv = (TextView) holder.itemView.findViewById(R.id.peccancy_content_name_tv);
        peccancyNameTv.setText(peccancyContentBean.getPeccancyName());

        // The listener captures the position from this bind; a later bind of the same row replaces
        // it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = (Activity) context;
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // The entry must be Serializable for putSerializable, and the receiving screen
                // must read it with this same key.
                bundle.putSerializable("peccancyContent",peccancyContentBeanList.get(position));
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return peccancyContentBeanList.size();
    }

    /**
     * Holds only the inflated row; onCreateViewHolder uses it to wrap the item layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
