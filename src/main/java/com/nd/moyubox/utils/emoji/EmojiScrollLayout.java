/*
 * Emoji picker panel: a pager of 7-column grids, one per emoji page, with a row of dot indicators.
 * Each constructor sets the config asset path, taken from the first EmojiFace attribute or from
 * the argument, and then runs init. init reloads EmojiManager, inflates the layout, and builds the
 * grids, then the dots, then the pager; the dots depend on the number of grids, and the pager on
 * the grid list. Page changes update currentPage through EmojiPageChangeListener, and a tapped
 * cell's item is read from that page's adapter and passed to the listener.
 */
package com.nd.moyubox.utils.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.moyubox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：自定义表情选择面板
 */
public class EmojiScrollLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

    // 当前页码
    int currentPage = 0;
    // 表情页视图
    private ArrayList<View> pageViews;
    // 引导图片资源
    private ArrayList<ImageView> indicatorViews;
    // 引导图片资源
    private int selectedDrawable = R.drawable.pager_index_check;
    private int normalDrawable = R.drawable.pager_index_nor;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    // 适配器集合
    private List<EmojiAdapter> adapters;
    /**
     * Holds the same list object as EmojiManager.pages, so a later reload from another panel
     * clears and refills it.
     */
    private List<List<EmojiItem>> emojiGroups;
    private Context context;
    private OnCorpusSelectedListener corpusListener;
    private String corpusName;

    public EmojiScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmojiFace);
        // Reads index 0 of the EmojiFace attributes as the config path; a is recycled right after,
        // as TypedArray requires.
        corpusName = a.getString(0);
        a.recycle();
        init(context);
    }

    public EmojiScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmojiFace);
        corpusName = a.getString(0);
        a.recycle();
        init(context);
    }

    /**
     * 创建表情面板
     *
     * @param corpusFile 表情配置文件路径
     */
    public EmojiScrollLayout(Context context, String corpusFile) {
        super(context);
        this.context = context;
        this.corpusName = corpusFile;
        init(context);
    }

    /**
     * 设置表情选择监听器
     */
    public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
        corpusListener = listener;
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        // Data has to be loaded before the grids are built, because createGridViews loops over
        // emojiGroups.
        loadCorpus();
        inflateView(context);
        createGridViews();
        createIndicators();
        setupPager();
    }

    /**
     * 加载表情数据
     */
    private void loadCorpus() {
        // Reparses the file on every panel creation, even when the data was loaded before.
        EmojiManager.getInstance().reload(context, corpusName);
        emojiGroups = EmojiManager.getInstance().pages;
    }

    /**
     * 加载控件
     */
    private void inflateView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.emoji_choose_layout, this,
                true);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_contains);
        indicatorLayout = (LinearLayout) contentView.findViewById(R.id.ll_index);
    }

    /**
     * 创建表情面板
     */
    private void createGridViews() {
        pageViews = new ArrayList<View>();
        adapters = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < emojiGroups.size(); i++) {
            GridView grid = new GridView(context);
            EmojiAdapter adapter = new EmojiAdapter(context, emojiGroups.get(i));
            grid.setOnItemClickListener(this);
            // Seven columns match EmojiManager's columnCount, so each 21-item page fills three
            // full rows.
            grid.setNumColumns(7);
            grid.setBackgroundColor(Color.TRANSPARENT);
            grid.setHorizontalSpacing(1);
            grid.setVerticalSpacing(1);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            grid.setCacheColorHint(0);
            grid.setPadding(5, 0, 5, 0);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(adapter);
            pageViews.add(grid);
            adapters.add(adapter);
        }
    }

    /**
     * 创建引导图标
     */
    private void createIndicators() {
        indicatorViews = new ArrayList<ImageView>();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 8;
            lp.rightMargin = 8;
            lp.bottomMargin = 3;
            // The fixed 8 px size overrides the wrap_content passed above.
            lp.width = 8;
            lp.height = 8;
            indicatorLayout.addView(image, lp);
            indicatorViews.add(image);
        }
        // Selects the first dot to match currentPage, which starts at 0.
        setCurrentIndicator(0);
    }

    /**
     * 创建viewPager
     */
    private void setupPager() {
        viewPager.setAdapter(new EmojiPagerAdapter(pageViews));
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
    }

    /**
     * 设置当前引导图标
     *
     * @param position 页码
     */
    public void setCurrentIndicator(int position) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setBackgroundResource(normalDrawable);
        }
        // The guard keeps an empty emoji list, and so no dots, from failing on position 0.
        if (position < indicatorViews.size()) {
            indicatorViews.get(position).setBackgroundResource(selectedDrawable);
        }
    }

    /**
     * 监听子元素点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (corpusListener != null) {
            // position indexes into the adapter of the visible page. Taps on padding cells also
            // reach the listener, with an item whose code is null.
            corpusListener.onCorpusSelected((EmojiItem) adapters.get(currentPage).getItem(position));
        }
    }

    /**
     * 类描述：表情listener
     */
    public interface OnCorpusSelectedListener {
        /**
         * Called with the tapped item from the current page.
         */
        void onCorpusSelected(EmojiItem corpus);
    }

}
