/*
 * Builds the whole store page in code and gives each view a caller needs an id from ViewIds, so it
 * can be looked up after buildPage returns. buildPage is the only public entry point. It creates a
 * vertical root holding a toolbar, a divider and a StorePageView, and each private builder fills
 * the container it is passed before that container is added to its parent. Inside the
 * StorePageView the main layout (recommend header, APP/GAME tab strip, divider, ViewPager) is
 * added first, and a white loading layout with a centered spinner is added second. The only state
 * kept between calls is the shared divider color.
 */
package com.evlara.customize.store.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlara.customize.base.common.util.DensityUtil;
import com.evlara.customize.base.common.util.BitmapUtils;
import com.evlara.customize.store.StoreIcons;
import com.evlara.customize.store.TextColors;
import com.evlara.customize.store.ViewIds;
import com.evlara.customize.store.ui.widget.StorePageView;

public class StoreLayoutBuilder {

    /**
     * Shared by every divider this class builds, from the 1 dp lines to the 8 dp gaps. Because it
     * is static and not final, a new value only reaches views built after the change.
     */
    private static int dividerColor = Color.parseColor("#f5f5f5");
    /**
     * Creates a fresh view tree on every call and returns it unattached; the caller adds it to a
     * window. Children are added top to bottom: 62 dp toolbar, 1 dp divider, then the content. In
     * the layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
     */
    public static ViewGroup buildPage(Context context){
        LinearLayout page = new LinearLayout(context);
        page.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        page.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(context);
        toolbar.setId(ViewIds.TOOLBAR_ID);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 62f)));
        toolbar.setBackgroundColor(Color.WHITE);
        // The toolbar is filled before it is added, so the back icon and title are already in
        // place when the page is attached.
        buildToolbar(toolbar);
        page.addView(toolbar);
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 1f)));
        divider.setBackgroundColor(dividerColor);
        page.addView(divider);
        // Given MATCH_PARENT height after two fixed-height rows, the content takes the height left
        // under the toolbar and divider.
        StorePageView content = new StorePageView(context);
        content.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        content.setId(ViewIds.SCROLL_LAYOUT);
        buildContent(content);
        page.addView(content);
        return page;
    }

    /**
     * The back icon gets a 40x40 dp box with 10 dp padding on every side, which leaves a 20x20 dp
     * area for the image. The title gets no text here, so it stays blank until something sets it
     * through TOOLBAR_TITLE_ID.
     */
    private static void buildToolbar(Toolbar toolbar) {
        Context context = toolbar.getContext();
        ImageView backImage = new ImageView(context);
        backImage.setId(ViewIds.BACK_BUTTON_ID);
        backImage.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 40f), DensityUtil.dipToPx(context, 40f)));
        // The icon bitmap is decoded from StoreIcons on every build and is not cached between
        // pages.
        backImage.setImageBitmap(BitmapUtils.decode(StoreIcons.backIcon()));
        int padding = DensityUtil.dipToPx(context, 10f);
        backImage.setPadding(padding, padding, padding, padding);
        toolbar.addView(backImage);
        TextView title = new TextView(context);
        title.setId(ViewIds.TOOLBAR_TITLE_ID);
        title.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        title.setTextColor(TextColors.MEDIUM_TEXT_COLOR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        toolbar.addView(title);
    }

    /**
     * Both children fill the content container. MAIN_LAYOUT is added first and LOADING_LAYOUT
     * second, and the loading layout has an opaque white background. Switching between loading and
     * loaded content is left to code that finds them by id.
     */
    private static void buildContent(ViewGroup content) {
        Context context = content.getContext();
        LinearLayout contentView = new LinearLayout(context);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        contentView.setId(ViewIds.MAIN_LAYOUT);
        contentView.setOrientation(LinearLayout.VERTICAL);
        buildMainSection(contentView);
        content.addView(contentView);
        RelativeLayout loadingLayout = new RelativeLayout(context);
        loadingLayout.setId(ViewIds.LOADING_LAYOUT);
        loadingLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        loadingLayout.setBackgroundColor(Color.WHITE);
        buildLoadingIndicator(loadingLayout);
        content.addView(loadingLayout);
    }

    /**
     * The order of children sets the vertical order: recommend header, tab strip, 1 dp divider,
     * pager. The pager is added last with MATCH_PARENT height, so it gets whatever height remains
     * below the other rows.
     */
    private static void buildMainSection(LinearLayout contentView) {
        Context context = contentView.getContext();
        LinearLayout recommendSection = new LinearLayout(context);
        recommendSection.setId(ViewIds.HEADER_ID);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, DensityUtil.dipToPx(context, 19f), 0, 0);
        recommendSection.setOrientation(LinearLayout.VERTICAL);
        recommendSection.setBackgroundColor(context.getResources().getColor(android.R.color.background_light));
        recommendSection.setGravity(Gravity.CENTER_HORIZONTAL);
        buildRecommendSection(recommendSection);
        contentView.addView(recommendSection);
        LinearLayout tabContainer = new LinearLayout(context);
        tabContainer.setId(ViewIds.TAB_STRIP_ID);
        LinearLayout.LayoutParams tabContainerParams = new LinearLayout.LayoutParams(-1, -2);
        tabContainer.setBackgroundColor(Color.WHITE);
        tabContainer.setLayoutParams(tabContainerParams);
        // The tabs are built into the container before it joins the main layout, so APP sits left
        // of GAME from the start.
        buildTabs(tabContainer);
        contentView.addView(tabContainer);
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 1f)));
        divider.setBackgroundColor(dividerColor);
        contentView.addView(divider);
        // No adapter is set on the pager here, so it shows nothing until one is supplied through
        // PAGER_ID.
        ViewPager pager = new ViewPager(context);
        pager.setId(ViewIds.PAGER_ID);
        pager.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        pager.setBackgroundColor(Color.WHITE);
        contentView.addView(pager);
    }

    /**
     * CENTER_IN_PARENT keeps the spinner in the middle of the loading layout at any size that
     * layout takes.
     */
    private static void buildLoadingIndicator(RelativeLayout loadingLayout) {
        Context context = loadingLayout.getContext();
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.setId(ViewIds.PROGRESS_VIEW_ID);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(-2, -2);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressParams);
        loadingLayout.addView(progressBar);
    }

    /**
     * When StoreIcons.PANEL_ENABLED is false, no view with the PANEL id exists, so a lookup by that
     * id returns null. When the panel is present it starts GONE and takes no space until it is
     * made visible.
     */
    private static void buildRecommendSection(LinearLayout recommendSection) {
        Context context = recommendSection.getContext();
        //setup panel
        if(StoreIcons.PANEL_ENABLED){
            LinearLayout panel = new LinearLayout(context);
            panel.setId(ViewIds.PANEL);
            panel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            buildPanel(panel);
            panel.setVisibility(View.GONE);
            recommendSection.addView(panel);
        }

        //setup hot section
        LinearLayout hotSection = new LinearLayout(context);
        // Children stack as panel (when enabled), hot section, then an 8 dp divider, which
        // together make the header block identified by HEADER_ID.
        hotSection.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        hotSection.setPadding(0, 0, 0, DensityUtil.dipToPx(context, 5f));
        hotSection.setOrientation(LinearLayout.VERTICAL);
        buildHotSection(hotSection);
        recommendSection.addView(hotSection);

        //we need a view to separate from other rows
        View divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 8f));
        divider.setBackgroundColor(dividerColor);
        divider.setLayoutParams(dividerParams);
        recommendSection.addView(divider);
    }

    /**
     * The text layout wraps its content and is left empty here; ad content is expected to be
     * placed into AD_CONTAINER later.
     */
    private static void buildActionRow(RelativeLayout panel) {
        Context context = panel.getContext();
        //first we need a sub layout
        RelativeLayout textLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // The id must be assigned before BELOW is added, because the rule takes
        // textLayout.getId(). Without an id the button row would not be placed under the text.
        textLayout.setId(ViewIds.AD_CONTAINER);
        textLayout.setLayoutParams(textLayoutParams);
        panel.addView(textLayout);

        RelativeLayout buttonRowLayout = new RelativeLayout(context);
        buttonRowLayout.setId(ViewIds.BUTTON_ROW);
        RelativeLayout.LayoutParams btnRowParams = new RelativeLayout.LayoutParams(-1, -2);
        btnRowParams.addRule(RelativeLayout.BELOW, textLayout.getId());
        // The button row has 14 dp margins on the left, top and right and none at the bottom, so
        // the panel's own 10 dp bottom padding is the only space under the buttons.
        btnRowParams.setMargins(DensityUtil.dipToPx(context,14f),
                DensityUtil.dipToPx(context, 14f), DensityUtil.dipToPx(context, 14f), 0);
        buttonRowLayout.setLayoutParams(btnRowParams);
        buildButtonRow(buttonRowLayout);
        panel.addView(buttonRowLayout);
    }

    /**
     * The panel is a white RelativeLayout holding the action row, with an 8 dp divider below it.
     * The side padding of 50 is passed as raw pixels; only the top and bottom padding go through
     * dipToPx.
     */
    private static void buildPanel(LinearLayout panel) {
        Context context = panel.getContext();
        RelativeLayout actionRowLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams panelLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        actionRowLayout.setPadding(50, DensityUtil.dipToPx(context, 10f), 50, DensityUtil.dipToPx(context, 10f));
        actionRowLayout.setBackgroundColor(Color.WHITE);
        actionRowLayout.setLayoutParams(panelLayoutParams);
        buildActionRow(actionRowLayout);
        panel.addView(actionRowLayout);

        //we need a view to separate from other rows
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 8f)));
        divider.setBackgroundColor(dividerColor);
        panel.addView(divider);
    }

    /**
     * Two 130x30 dp rounded pills with 5 dp corners. The try pill (AD_CONTENT_ID) has no position
     * rule, so RelativeLayout puts it at the top-left. The refresh pill (AD_CLOSE_BUTTON_ID) is
     * pinned to the right edge with ALIGN_PARENT_RIGHT.
     */
    private static void buildButtonRow(RelativeLayout buttonRowLayout) {
        Context context = buttonRowLayout.getContext();
        LinearLayout tryLayout = new LinearLayout(context);
        tryLayout.setId(ViewIds.AD_CONTENT_ID);
        tryLayout.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 130f), DensityUtil.dipToPx(context, 30f)));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#ff99cc00"));
        drawable.setCornerRadius(DensityUtil.dipToPx(context, 5f));
        // setBackground exists only from API 16. Older devices take the setBackgroundDrawable
        // branch, which keeps the same drawable on every version.
        if(Build.VERSION.SDK_INT >= 16){
            tryLayout.setBackground(drawable);
        } else {
            tryLayout.setBackgroundDrawable(drawable);
        }
        tryLayout.setGravity(Gravity.CENTER_VERTICAL);
        tryLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A 22 dp left inset plus CENTER_VERTICAL places the icon and label inside the 30 dp pill.
        // The refresh pill below uses 25 dp instead.
        tryLayout.setPadding(DensityUtil.dipToPx(context, 22f), 0, 0, 0);
        buildTryButton(tryLayout);
        buttonRowLayout.addView(tryLayout);

        //then we add refresh layout
        LinearLayout refreshLayout = new LinearLayout(context);
        refreshLayout.setId(ViewIds.AD_CLOSE_BUTTON_ID);
        RelativeLayout.LayoutParams refreshLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 130f), DensityUtil.dipToPx(context, 30f));
        refreshLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshLayout.setLayoutParams(refreshLayoutParams);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#ff0099cc"));
        gd.setCornerRadius(DensityUtil.dipToPx(context, 5f));
        if(Build.VERSION.SDK_INT >= 16){
            refreshLayout.setBackground(gd);
        } else {
            refreshLayout.setBackgroundDrawable(gd);
        }
        refreshLayout.setOrientation(LinearLayout.HORIZONTAL);
        refreshLayout.setGravity(Gravity.CENTER_VERTICAL);
        refreshLayout.setPadding(DensityUtil.dipToPx(context, 25f), 0, 0, 0);
        buildRefreshButton(refreshLayout);
        buttonRowLayout.addView(refreshLayout);
    }

    /**
     * Three stacked rows: the icon-and-label title indented 15 dp, a 1 dp divider (HOT_DIVIDER),
     * and a RecyclerView (LIST_ID) with a fixed 90 dp height.
     */
    private static void buildHotSection(LinearLayout hotSection) {
        Context context = hotSection.getContext();
        //first we need hot title with hot icon
        LinearLayout hotTitle = new LinearLayout(context);
        LinearLayout.LayoutParams hotTitleParams = new LinearLayout.LayoutParams(-1, -2);
        hotTitle.setLayoutParams(hotTitleParams);
        hotTitle.setOrientation(LinearLayout.HORIZONTAL);
        buildHotLabel(hotTitle);
        hotTitle.setPadding(DensityUtil.dipToPx(context, 15f), 0, 0, 0);
        hotTitle.setGravity(Gravity.CENTER_VERTICAL);
        hotSection.addView(hotTitle);

        //then we need a divider
        View divider = new View(context);
        divider.setId(ViewIds.HOT_DIVIDER);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 1f));
        divider.setBackgroundColor(dividerColor);
        divider.setLayoutParams(lineLayoutParams);
        hotSection.addView(divider);

        //we add a recycler view layout now
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(ViewIds.LIST_ID);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 90f)));
        recyclerView.requestDisallowInterceptTouchEvent(true);
        hotSection.addView(recyclerView);
    }

    /**
     * Places a 15x15 dp hot icon first and then the HOT label. The 6 dp left padding on the label
     * is the only gap between icon and text.
     */
    private static void buildHotLabel(LinearLayout hotTitle) {
        Context context = hotTitle.getContext();
        ImageView hotImage = new ImageView(context);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dipToPx(context,15), DensityUtil.dipToPx(context, 15));
        hotImage.setImageBitmap(BitmapUtils.decode(StoreIcons.hotIcon()));
        hotImage.setLayoutParams(imgLayoutParams);
        hotTitle.addView(hotImage);
        TextView tv = new TextView(context);
        tv.setId(ViewIds.HOT_TITLE);
        tv.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        tv.setCompoundDrawablePadding(DensityUtil.dipToPx(context, 6));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(DensityUtil.dipToPx(context, 6), 0, 0, 0);
        tv.setText("HOT");
        tv.setTextColor(TextColors.MEDIUM_TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        hotTitle.addView(tv);
    }

    /**
     * Builds a 12x12 dp refresh icon followed by a white 15 sp "Refresh" label, with the label's 7
     * dp left padding as the gap between them.
     */
    private static void buildRefreshButton(LinearLayout refreshLayout) {
        Context context = refreshLayout.getContext();
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 12f), DensityUtil.dipToPx(context, 12f));
        imageView.setLayoutParams(imgLayoutParams);
        imageView.setImageBitmap(BitmapUtils.decode(StoreIcons.refreshIcon()));
        refreshLayout.addView(imageView);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText("Refresh");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        textView.setPadding(DensityUtil.dipToPx(context, 7f), 0, 0, 0);
        refreshLayout.addView(textView);
    }

    /**
     * Same arrangement as the refresh button, with the try-it-out icon and the text "Try it out".
     * The text view is given RelativeLayout params although its parent is a LinearLayout.
     */
    private static void buildTryButton(LinearLayout subLayout) {
        Context context = subLayout.getContext();
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 12f), DensityUtil.dipToPx(context, 12f));
        imageView.setLayoutParams(imgLayoutParams);
        imageView.setImageBitmap(BitmapUtils.decode(StoreIcons.tryItOutIcon()));
        subLayout.addView(imageView);
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setText("Try it out");
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        textView.setPadding(DensityUtil.dipToPx(context, 7f), 0, 0, 0);
        subLayout.addView(textView);
    }

    /**
     * The two tabs each have width 0 and weight 1f, so they split the strip's width equally. For
     * example, a 720 px strip gives each tab 360 px.
     */
    private static void buildTabs(LinearLayout tabContainer) {
        Context context = tabContainer.getContext();
        // ColorStateList uses the first state set that matches. The empty set matches any state,
        // so it has to stay last, otherwise it would hide the orange entries. A tab that is
        // neither selected nor pressed falls through to the third entry, MEDIUM_TEXT_COLOR.
        int[][] states = new int[][] {new int[] { android.R.attr.state_selected },
                new int[] { android.R.attr.state_pressed },
                new int[] { } // default
        };


        // The colors follow the selected and pressed states, not the checked state of
        // CheckedTextView. Highlighting a tab therefore needs setSelected(true); setChecked alone
        // leaves the text color unchanged.
        ColorStateList colorList = new ColorStateList(states, new int[] { context.getResources().getColor(android.R.color.holo_orange_light),
                context.getResources().getColor(android.R.color.holo_orange_light),
                TextColors.MEDIUM_TEXT_COLOR});

        CheckedTextView appTab = new CheckedTextView(context);
        LinearLayout.LayoutParams appTabParams = new LinearLayout.LayoutParams(0, -2, 1f);
        appTab.setId(ViewIds.APP_TAB);
        appTab.setLayoutParams(appTabParams);
        appTab.setGravity(Gravity.CENTER);
        appTab.setPadding(0, DensityUtil.dipToPx(context, 10f), 0,
                DensityUtil.dipToPx(context, 10f));
        appTab.setText("APP");
        appTab.setTextColor(colorList);
        tabContainer.addView(appTab);

        CheckedTextView gameTab = new CheckedTextView(context);
        gameTab.setId(ViewIds.GAME_TAB);
        LinearLayout.LayoutParams gameTabParams = new LinearLayout.LayoutParams(0, -2, 1f);
        gameTab.setLayoutParams(gameTabParams);
        gameTab.setGravity(Gravity.CENTER);
        gameTab.setPadding(0, DensityUtil.dipToPx(context, 10f), 0, DensityUtil.dipToPx(context, 10f));
        gameTab.setText("GAME");
        gameTab.setTextColor(colorList);
        tabContainer.addView(gameTab);
    }

}
