/*
 * Feeds a banner ViewPager that looks endless. getCount reports Integer.MAX_VALUE, and
 * instantiateItem maps any page index back into the list with position % list.size(), so the
 * entries repeat. Each page is inflated fresh, loaded through Glide with a shared set of options,
 * added to the container, and removed again in destroyItem. Clicks on all pages go through one
 * shared listener, which reads the page index from the view tag and hands it to the registered
 * OnPagerItemClickListener.
 */
package com.ralbevia.module.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralbevia.R;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.HomeBean;
import com.ralbevia.util.CommonUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomePagerAdapter extends PagerAdapter {
    Context context;
    List<HomeBean> list;
    RequestOptions options;
    OnPagerItemClickListener onPagerItemClickListener;

    public HomePagerAdapter(Context context, List<HomeBean> list) {
        this.context = context;
        this.list = list;
        // Built once and reused for every page: center crop first, then corners rounded by
        // dip2px(context, 6) with a margin of 0.
        options =new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(CommonUtils.dip2px(context, 6), 0));

    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener onPagerItemClickListener){
        this.onPagerItemClickListener=onPagerItemClickListener;
    }

    /**
     * The tag holds the raw pager index, not the reduced one: with 3 items, page 7 reports 7
     * rather than 1. setOnPagerItemClickListener must be called before any click, since the
     * listener is used without a null check.
     */
    private View.OnClickListener adOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final int position =  (Integer) v.getTag();
            onPagerItemClickListener.onPageItemClick(position);

        }
    };

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 返回要滑动的VIew的个数
     */
    @Override
    public int getCount() {

        // A count this large lets the user keep swiping in either direction while the list repeats
        // through the modulo in instantiateItem.
        return  Integer.MAX_VALUE;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so changes to
        // the list show up.
        return POSITION_NONE;
    }

    /**
     * 将当前的pager添加进container去
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_pager, null);
        ImageView img = inflate.findViewById(R.id.img);
        img.setTag(null);
        FrameLayout item_layout = inflate.findViewById(R.id.item_layout);
        // The list must not be empty, because modulo by zero throws. With 3 items, page 5 shows
        // item 5 % 3 = 2.
        Glide.with(context).load(Constant.UPLOAD_IP_SERVER + list.get(position % list.size()).getImgPath()).apply(options).into(img);
        item_layout.setTag(position);
        item_layout.setOnClickListener(adOnClickListener);
        TextView title_tv = inflate.findViewById(R.id.title_tv);
        title_tv.setText(list.get(position % list.size()).getTitle());
        container.addView(inflate);
        return inflate;
    }

    public interface OnPagerItemClickListener{
        void onPageItemClick(int position);
    }
}
