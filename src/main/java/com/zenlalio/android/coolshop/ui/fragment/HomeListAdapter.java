/*
 * Feeds the home page ListView from one HomePageResultMBO using three row kinds: special rows with
 * two items each, one recommend row whose layout depends on how many recommend items there are,
 * and hot rows with two items each. The constructor taking data, or setData, splits the result
 * into the specials, recommends and hots lists and computes the row count. getItemViewType maps a
 * position to a row kind using only the specials count. getView then inflates or reuses a row,
 * fills each HomeItem cell with a name, a price and an image loaded through the shared
 * ImageLoader, and attaches click listeners. The listener classes hold the adapter and read its
 * context and lists when clicked.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.mbo.HomePageResultMBO;
import com.zenlalio.android.coolshop.ui.widget.HomeItem;

import java.util.List;

public final class HomeListAdapter extends BaseAdapter {

    /**
     * Package-private so the click listeners in this package can start WebViewActivity with it; it
     * is also used to inflate every row.
     */
    Context context;
    /**
     * Row-kind codes returned by getItemViewType and matched in getView's switch; ListView needs
     * each code to stay below getViewTypeCount, which is 4, so 1 to 3 fit.
     */
    private final int specialType = 1;
    private final int recommendType = 2;
    private final int hotType = 3;

    /**
     * Small options are used for ordinary cells; big options are used only for the lead recommend
     * cells, whose URLs go through UrlConfig.largeImageUrl.
     */
    private DisplayImageOptions smallImageOptions;
    private DisplayImageOptions bigImageOptions;

    /**
     * Row count reported by getCount; it is set in the data constructor and in setData, never in
     * getView.
     */
    private int itemCount = 0;

    /**
     * Full list width in pixels; each cell whose width is set here gets half of it.
     */
    private int itemWidth;

    private HomePageResultMBO data;
    /**
     * Package-private because the listeners read these lists when a click happens, so a click uses
     * whatever lists setData last installed.
     */
    List<HomePageResultMBO.HomePageResultSingleMBO> specials;
    List<HomePageResultMBO.HomePageResultSingleMBO> recommends;
    List<HomePageResultMBO.HomePageResultSingleMBO> hots;

    private boolean dataChanged = false;

    /**
     * data and its three lists must be non-null, because size() is called on them right away.
     */
    public HomeListAdapter(Context context, int width, HomePageResultMBO data) {
        super();
        // Each option set shows its placeholder drawable while loading, for an empty URI and on
        // failure. It decodes as RGB_565 at two bytes per pixel, caches on disk but not in memory,
        // and subsamples by an integer factor.
        smallImageOptions =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.home_small_icon)
                        .showImageForEmptyUri(R.drawable.home_small_icon)
                        .showImageOnFail(R.drawable.home_small_icon)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        bigImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.home_big_icon)
                        .showImageForEmptyUri(R.drawable.home_big_icon)
                        .showImageOnFail(R.drawable.home_big_icon)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        this.context = context;
        itemWidth = width;
        this.data = data;
        specials = data.getSpecials();
        recommends = data.getRecommends();
        hots = data.getHots();

        // With fewer than 3 recommends only special rows are counted, so the recommend and hot
        // rows are never requested; for example, 7 specials give 3 rows and the odd seventh item
        // is not shown. Otherwise the count is special rows plus one recommend row plus hot rows;
        // for example, 6 specials and 5 hots give 3 + 1 + 2 = 6 rows.
        if (recommends.size() < 3) {
            itemCount = specials.size() / 2;
        } else {
            itemCount = specials.size() / 2 + 1 + hots.size() / 2;
        }
    }

    /**
     * data and the lists stay null here, so getCount returns 0 and the ListView asks for no views
     * or types until setData supplies data.
     */
    public HomeListAdapter(Context context, int width) {
        super();
        smallImageOptions =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.home_small_icon)
                        .showImageForEmptyUri(R.drawable.home_small_icon)
                        .showImageOnFail(R.drawable.home_small_icon)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        bigImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.home_big_icon)
                        .showImageForEmptyUri(R.drawable.home_big_icon)
                        .showImageOnFail(R.drawable.home_big_icon)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        this.context = context;
        itemWidth = width;
    }

    /**
     * 替换数据并重新计算行数
     * @param data
     */
    public void setData(HomePageResultMBO data) {
        // Uses the same row-count rule as the data constructor. It does not refresh the list, so
        // the caller must call notifyDataSetChanged afterwards for the ListView to read the new
        // count and rows.
        this.data = data;
        specials = data.getSpecials();
        recommends = data.getRecommends();
        hots = data.getHots();

        if (recommends.size() < 3) {
            itemCount = specials.size() / 2;
        } else {
            itemCount = specials.size() / 2 + 1 + hots.size() / 2;
        }
    }

    @Override
    public int getCount() {
        // A null check on data alone is enough, because data and the lists are always assigned
        // together.
        return data == null ? 0 : itemCount;
    }

    @Override
    public Object getItem(int position) {
        // No model object is exposed; the boxed position is returned.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Positions 0 and 1 both give id 0; from then on each id is one less than the position, so
        // position 5 gives 4.
        return position == 0 ? 0 : position - 1;
    }

    // 先是特惠行，接着一行推荐，其余为热门行
    @Override
    public int getItemViewType(int position) {
        // With 6 specials, 6/2 - 1 = 2, so positions 0 to 2 are special rows, position 3 is the
        // recommend row and positions from 4 on are hot rows. With 0 or 1 specials the bound is
        // -1, so position 0 is already the recommend row.
        return position <= specials.size() / 2 - 1 ? specialType
                : (position > specials.size() / 2 - 1 && position <= specials
                        .size() / 2) ? recommendType : hotType;

    }

    @Override
    public int getViewTypeCount() {
        // Only three codes are used, but the value must stay above the largest code, 3, for
        // recycling to work.
        return 4;
    }

    @Override
    public void notifyDataSetChanged() {
        dataChanged = false;
        super.notifyDataSetChanged();
    }

    /**
     * Cells found once with findViewById and stored as the row's tag, so a recycled row skips the
     * lookups. Special rows and hot rows use only itemBigLeft and itemRightTop.
     */
    static final class ViewHolder {

        // 一行内的商品控件
        HomeItem itemBigLeft;
        HomeItem itemRightTop;
        HomeItem itemRightBottom;
        HomeItem itemRightMiddle;
        HomeItem itemLeftMiddle;
        /**
         * The recommend7 layout binds itemBigLeft8 and itemRightTop8 to item_right_m7 and
         * item_left_m7; only the recommend8 layout also uses itemRightBottom8.
         */
        HomeItem itemBigLeft8;
        HomeItem itemRightTop8;
        HomeItem itemRightBottom8;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case specialType: {
                ViewHolder holder;
                // The ListView only hands back a view of the same type, so the tag here is a
                // ViewHolder that was filled for the special layout.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.fragment_home_listview_item_special, null);
                    holder.itemBigLeft = (HomeItem)convertView.findViewById(R.id.item_left);
                    holder.itemRightTop = (HomeItem)convertView.findViewById(R.id.item_right);

                    // For example, an itemWidth of 720 gives each of the two cells 360 pixels.
                    holder.itemBigLeft.getLayoutParams().width = itemWidth / 2;
                    holder.itemRightTop.getLayoutParams().width = itemWidth / 2;

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder)convertView.getTag();
                }
                // Row p shows specials[2p] on the left and specials[2p+1] on the right, so row 2
                // shows items 4 and 5; the special row count is specials/2, which keeps 2p+1 in
                // range.
                holder.itemBigLeft.setName(specials.get(position * 2).getName());
                holder.itemBigLeft.setPrice(specials.get(position * 2).getPrice());
                holder.itemRightTop.setName(specials.get(position * 2 + 1).getName());
                holder.itemRightTop.setPrice(
                        specials.get(position * 2 + 1).getPrice());
                ImageLoader.getInstance().displayImage(
                        specials.get(position * 2).getImg(), holder.itemBigLeft.getImage(),
                        smallImageOptions);
                ImageLoader.getInstance().displayImage(
                        specials.get(position * 2 + 1).getImg(),
                        holder.itemRightTop.getImage(), smallImageOptions);

                // New listeners are attached on every bind. A recycled row would otherwise keep
                // the listener of the position it last showed; SpecialClickListener opens
                // specials[2p] for the row position it stores.
                holder.itemBigLeft.setOnClickListener(new SpecialClickListener(this,position));

                holder.itemRightTop.setOnClickListener(new HomeGridWebClick(this,position));
                break;
            }

            case recommendType:
                // The layout depends on the current recommend count, so this row is built anew
                // each time instead of being reused.
                convertView = null;
                if (convertView == null) {
                    // 3 to 4 recommends use the three-cell layout, 5 to 6 use the five-cell
                    // layout, exactly 7 use the seven-cell layout, and 8 or more use the
                    // eight-cell layout. Entries beyond a layout's cells are not shown; for
                    // example, with 6 recommends, index 5 is dropped.
                    if (recommends.size() >= 3 && recommends.size() < 5) {
                        ViewHolder holder = new ViewHolder();
                        convertView = LayoutInflater.from(context).inflate(
                                R.layout.fragment_home_listview_item_recommend3, null);
                        holder.itemBigLeft = (HomeItem)convertView
                                .findViewById(R.id.item_big_left);
                        holder.itemRightTop = (HomeItem)convertView
                                .findViewById(R.id.item_right_top);
                        holder.itemRightBottom = (HomeItem)convertView
                                .findViewById(R.id.item_right_bottom);

                        // In every recommend layout only the left, right-top and right-bottom
                        // cells of the first group get half the width here; other cells keep their
                        // widths from the XML.
                        holder.itemBigLeft.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightTop.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightBottom.getLayoutParams().width = itemWidth / 2;

                        holder.itemBigLeft.setName(recommends.get(0).getName());
                        holder.itemBigLeft.setPrice(recommends.get(0).getPrice());
                        // Only the lead cell, index 0, loads through UrlConfig.largeImageUrl with
                        // the big placeholder options; the other cells load the raw URL with the
                        // small options.
                        ImageLoader.getInstance().displayImage(
                                UrlConfig.largeImageUrl(recommends.get(0).getImg()),
                                holder.itemBigLeft.getImage(), bigImageOptions);

                        // Each listener receives only the adapter, so the item a cell opens is
                        // fixed by the listener class and not by the row.
                        holder.itemBigLeft.setOnClickListener(new HomeTopWebClick16(this));

                        holder.itemRightTop.setName(recommends.get(1).getName());
                        holder.itemRightTop.setPrice(recommends.get(1).getPrice());

                        holder.itemRightTop.setOnClickListener(new HomeTopWebClick17(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(1).getImg(), holder.itemRightTop.getImage(),
                                smallImageOptions);

                        holder.itemRightBottom.setName(recommends.get(2).getName());
                        holder.itemRightBottom.setPrice(recommends.get(2).getPrice());

                        holder.itemRightBottom.setOnClickListener(new HomeTopWebClick15(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(2).getImg(),
                                holder.itemRightBottom.getImage(), smallImageOptions);

                        convertView.setTag(holder);
                    } else if (recommends.size() >= 5 && recommends.size() < 7) {
                        ViewHolder holder = new ViewHolder();
                        convertView = LayoutInflater.from(context).inflate(
                                R.layout.fragment_home_listview_item_recommend5, null);
                        holder.itemBigLeft = (HomeItem)convertView
                                .findViewById(R.id.item_big_left);
                        holder.itemRightTop = (HomeItem)convertView
                                .findViewById(R.id.item_right_top);
                        holder.itemRightBottom = (HomeItem)convertView
                                .findViewById(R.id.item_right_bottom);
                        holder.itemRightMiddle = (HomeItem)convertView
                                .findViewById(R.id.item_right_m);
                        holder.itemLeftMiddle = (HomeItem)convertView
                                .findViewById(R.id.item_left_m);
                        // The middle cells, item_right_m and item_left_m, are not resized and keep
                        // the widths from the layout.
                        holder.itemBigLeft.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightTop.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightBottom.getLayoutParams().width = itemWidth / 2;

                        holder.itemBigLeft.setName(recommends.get(0).getName());
                        holder.itemBigLeft.setPrice(recommends.get(0).getPrice());

                        holder.itemBigLeft.setOnClickListener(new HomeTopWebClick13(this));

                        ImageLoader.getInstance().displayImage(
                                UrlConfig.largeImageUrl(recommends.get(0).getImg()),
                                holder.itemBigLeft.getImage(), bigImageOptions);

                        holder.itemRightTop.setName(recommends.get(1).getName());
                        holder.itemRightTop.setPrice(recommends.get(1).getPrice());

                        holder.itemRightTop.setOnClickListener(new HomeTopWebClick14(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(1).getImg(), holder.itemRightTop.getImage(),
                                smallImageOptions);

                        holder.itemRightBottom.setName(recommends.get(2).getName());
                        holder.itemRightBottom.setPrice(recommends.get(2).getPrice());

                        // RecommendThird, RecommendFourth and RecommendFifth listeners open
                        // recommends 2, 3 and 4, which are the same entries these cells show.
                        holder.itemRightBottom.setOnClickListener(new RecommendThirdClickListener(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(2).getImg(),
                                holder.itemRightBottom.getImage(), smallImageOptions);

                        holder.itemRightMiddle.setName(recommends.get(3).getName());
                        holder.itemRightMiddle.setPrice(recommends.get(3).getPrice());

                        holder.itemRightMiddle.setOnClickListener(new RecommendFourthClickListener(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(3).getImg(),
                                holder.itemRightMiddle.getImage(), smallImageOptions);

                        holder.itemLeftMiddle.setName(recommends.get(4).getName());
                        holder.itemLeftMiddle.setPrice(recommends.get(4).getPrice());

                        holder.itemLeftMiddle.setOnClickListener(new RecommendFifthClickListener(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(4).getImg(),
                                holder.itemLeftMiddle.getImage(), smallImageOptions);

                        convertView.setTag(holder);
                    } else if (recommends.size() == 7) {
                        ViewHolder holder = new ViewHolder();
                        convertView = LayoutInflater.from(context).inflate(
                                R.layout.fragment_home_listview_item_recommend7, null);
                        holder.itemBigLeft = (HomeItem)convertView
                                .findViewById(R.id.item_big_left);
                        holder.itemRightTop = (HomeItem)convertView
                                .findViewById(R.id.item_right_top);
                        holder.itemRightBottom = (HomeItem)convertView
                                .findViewById(R.id.item_right_bottom);
                        holder.itemRightMiddle = (HomeItem)convertView
                                .findViewById(R.id.item_right_m);
                        holder.itemLeftMiddle = (HomeItem)convertView
                                .findViewById(R.id.item_left_m);
                        // These ids differ from the recommend8 layout's item_big_left8 and
                        // item_right_top8, even though the same holder fields are reused.
                        holder.itemBigLeft8 = (HomeItem)convertView
                                .findViewById(R.id.item_right_m7);
                        holder.itemRightTop8 = (HomeItem)convertView
                                .findViewById(R.id.item_left_m7);

                        holder.itemBigLeft.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightTop.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightBottom.getLayoutParams().width = itemWidth / 2;

                        holder.itemBigLeft.setName(recommends.get(0).getName());
                        holder.itemBigLeft.setPrice(recommends.get(0).getPrice());
                        // RecommendFirst and RecommendSecond listeners open recommends 0 and 1,
                        // matching the cells that show those entries.
                        holder.itemBigLeft.setOnClickListener(new RecommendFirstClickListener(this));

                        ImageLoader.getInstance().displayImage(
                                UrlConfig.largeImageUrl(recommends.get(0).getImg()),
                                holder.itemBigLeft.getImage(), bigImageOptions);

                        holder.itemRightTop.setName(recommends.get(1).getName());
                        holder.itemRightTop.setPrice(recommends.get(1).getPrice());
                        holder.itemRightTop.setOnClickListener(new RecommendSecondClickListener(this));
                        ImageLoader.getInstance().displayImage(
                                recommends.get(1).getImg(), holder.itemRightTop.getImage(),
                                smallImageOptions);

                        holder.itemRightBottom.setName(recommends.get(2).getName());
                        holder.itemRightBottom.setPrice(recommends.get(2).getPrice());
                        holder.itemRightBottom.setOnClickListener(new HomeTopWebClick1(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(2).getImg(),
                                holder.itemRightBottom.getImage(), smallImageOptions);

                        holder.itemRightMiddle.setName(recommends.get(3).getName());
                        holder.itemRightMiddle.setPrice(recommends.get(3).getPrice());
                        holder.itemRightMiddle.setOnClickListener(new HomeTopWebClick8(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(3).getImg(),
                                holder.itemRightMiddle.getImage(), smallImageOptions);

                        holder.itemLeftMiddle.setName(recommends.get(4).getName());
                        holder.itemLeftMiddle.setPrice(recommends.get(4).getPrice());
                        holder.itemLeftMiddle.setOnClickListener(new HomeTopWebClick2(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(4).getImg(),
                                holder.itemLeftMiddle.getImage(), smallImageOptions);

                        holder.itemBigLeft8.setName(recommends.get(5).getName());
                        holder.itemBigLeft8.setPrice(recommends.get(5).getPrice());
                        holder.itemBigLeft8.setOnClickListener(new HomeTopWebClick3(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(5).getImg(),
                                holder.itemBigLeft8.getImage(), smallImageOptions);

                        holder.itemRightTop8.setName(recommends.get(6).getName());

                        holder.itemRightTop8.setPrice(recommends.get(6).getPrice());
                        holder.itemRightTop8.setOnClickListener(new HomeTopWebClick4(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(6).getImg(),
                                holder.itemRightTop8.getImage(), smallImageOptions);

                        convertView.setTag(holder);
                    } else if (recommends.size() >= 8) {
                        ViewHolder holder = new ViewHolder();
                        convertView = LayoutInflater.from(context).inflate(
                                R.layout.fragment_home_listview_item_recommend8, null);
                        holder.itemBigLeft = (HomeItem)convertView
                                .findViewById(R.id.item_big_left);
                        holder.itemRightTop = (HomeItem)convertView
                                .findViewById(R.id.item_right_top);
                        holder.itemRightBottom = (HomeItem)convertView
                                .findViewById(R.id.item_right_bottom);
                        holder.itemRightMiddle = (HomeItem)convertView
                                .findViewById(R.id.item_right_m);
                        holder.itemLeftMiddle = (HomeItem)convertView
                                .findViewById(R.id.item_left_m);
                        holder.itemBigLeft8 = (HomeItem)convertView
                                .findViewById(R.id.item_big_left8);
                        holder.itemRightTop8 = (HomeItem)convertView
                                .findViewById(R.id.item_right_top8);
                        holder.itemRightBottom8 = (HomeItem)convertView
                                .findViewById(R.id.item_right_bottom8);

                        // The eight-cell layout has two groups of big-left, right-top and
                        // right-bottom cells, and all six of those cells get half the width.
                        holder.itemBigLeft.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightTop.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightBottom.getLayoutParams().width = itemWidth / 2;
                        holder.itemBigLeft8.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightTop8.getLayoutParams().width = itemWidth / 2;
                        holder.itemRightBottom8.getLayoutParams().width = itemWidth / 2;

                        holder.itemBigLeft.setName(recommends.get(0).getName());
                        holder.itemBigLeft.setPrice(recommends.get(0).getPrice());
                        holder.itemBigLeft.setOnClickListener(new HomeTopWebClick5(this));
                        ImageLoader.getInstance().displayImage(
                                UrlConfig.largeImageUrl(recommends.get(0).getImg()),
                                holder.itemBigLeft.getImage(), bigImageOptions);


                        holder.itemRightTop.setName(recommends.get(1).getName());
                        holder.itemRightTop.setPrice(recommends.get(1).getPrice());


                        holder.itemRightTop.setOnClickListener(new HomeTopWebClick6(this));
                        ImageLoader.getInstance().displayImage(
                                recommends.get(1).getImg(), holder.itemRightTop.getImage(),
                                smallImageOptions);

                        holder.itemRightBottom.setName(recommends.get(2).getName());
                        holder.itemRightBottom.setPrice(recommends.get(2).getPrice());

                        holder.itemRightBottom.setOnClickListener(new HomeTopWebClick7(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(2).getImg(),
                                holder.itemRightBottom.getImage(), smallImageOptions);

                        holder.itemRightMiddle.setName(recommends.get(3).getName());
                        holder.itemRightMiddle.setPrice(recommends.get(3).getPrice());

                        holder.itemRightMiddle.setOnClickListener(new HomeTopWebClick8(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(3).getImg(),
                                holder.itemRightMiddle.getImage(), smallImageOptions);

                        holder.itemLeftMiddle.setName(recommends.get(4).getName());
                        holder.itemLeftMiddle.setPrice(recommends.get(4).getPrice());

                        holder.itemLeftMiddle.setOnClickListener(new HomeTopWebClick9(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(4).getImg(),
                                holder.itemLeftMiddle.getImage(), smallImageOptions);

                        holder.itemBigLeft8.setName(recommends.get(5).getName());
                        holder.itemBigLeft8.setPrice(recommends.get(5).getPrice());

                        holder.itemBigLeft8.setOnClickListener(new HomeTopWebClick10(this));

                        // Index 5 leads the second group, so it also loads the large image URL
                        // with the big options, like index 0.
                        ImageLoader.getInstance().displayImage(
                                UrlConfig.largeImageUrl(recommends.get(5).getImg()),
                                holder.itemBigLeft8.getImage(), bigImageOptions);

                        holder.itemRightTop8.setName(recommends.get(6).getName());
                        holder.itemRightTop8.setPrice(recommends.get(6).getPrice());

                        holder.itemRightTop8.setOnClickListener(new HomeTopWebClick11(this));

                        ImageLoader.getInstance().displayImage(
                                recommends.get(6).getImg(),
                                holder.itemRightTop8.getImage(), smallImageOptions);

                        holder.itemRightBottom8.setName(recommends.get(7).getName());
                        holder.itemRightBottom8.setPrice(recommends.get(7).getPrice());

                        holder.itemRightBottom8.setOnClickListener(new HomeTopWebClick12(this));
                        ImageLoader.getInstance().displayImage(
                                recommends.get(7).getImg(),
                                holder.itemRightBottom8.getImage(), smallImageOptions);
                        convertView.setTag(holder);
                    }
                } else {
                    convertView.getTag();
                }
                break;
            case hotType:
                // 热门行在特惠行和推荐行之后
                final int hotOffset = specials.size() / 2 + 1;
                ViewHolder hotHolder;
                // Reuse works as it does for special rows: ListView returns only hot-type views,
                // so the tag holds the two hot cells.
                if (convertView == null) {
                    hotHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.fragment_home_listview_item, null);
                    hotHolder.itemBigLeft = (HomeItem)convertView.findViewById(R.id.item_left);
                    hotHolder.itemRightTop = (HomeItem)convertView.findViewById(R.id.item_right);
                    hotHolder.itemBigLeft.getLayoutParams().width = itemWidth / 2;
                    hotHolder.itemRightTop.getLayoutParams().width = itemWidth / 2;

                    convertView.setTag(hotHolder);
                } else {
                    hotHolder = (ViewHolder)convertView.getTag();
                }
                // (position - hotOffset) * 2 indexes the left item; the hot row count, hots/2,
                // keeps the right index (left + 1) in range, so an odd last hot is not shown.
                hotHolder.itemBigLeft.setName(hots.get(
                        (position - hotOffset) * 2).getName());
                hotHolder.itemBigLeft.setPrice(hots.get(
                        (position - hotOffset) * 2).getPrice());

                // Both hot listeners receive the row position and hotOffset instead of a
                // precomputed index.
                hotHolder.itemBigLeft.setOnClickListener(new HomeOffsetWebClick(this,position,hotOffset));

                hotHolder.itemRightTop.setName(hots.get(
                        (position - hotOffset) * 2 + 1).getName());
                hotHolder.itemRightTop.setPrice(hots.get(
                        (position - hotOffset) * 2 + 1).getPrice());

                hotHolder.itemRightTop.setOnClickListener(new HomeOffsetOddWebClick(this,position,hotOffset));

                ImageLoader.getInstance().displayImage(
                        hots.get((position - hotOffset) * 2).getImg(),
                        hotHolder.itemBigLeft.getImage(), smallImageOptions);
                ImageLoader.getInstance().displayImage(
                        hots.get((position - hotOffset) * 2 + 1).getImg(),
                        hotHolder.itemRightTop.getImage(), smallImageOptions);
                break;
            default:
                break;
        }
        // Each row type returns the view it inflated or reused, filled for this position.
        return convertView;
    }
}
