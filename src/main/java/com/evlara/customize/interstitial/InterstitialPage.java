/*
 * Builds an interstitial ad screen in code and shows it in the host Activity. buildView must run
 * first to create the view tree. showView then makes that tree the Activity's content, fills it
 * from the AdItem in bindAd, schedules the delayed close-button task and tells the listener. The
 * layout builders and bindAd share the view ids in InterstitialIds, so a view must carry its id
 * before bindAd looks it up. Clicks on the close and action views come back through onClick: close
 * notifies the listener and finishes the Activity, while action notifies, reports the click and
 * opens the ad's detail.
 */
package com.evlara.customize.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlara.customize.AdError;
import com.evlara.customize.ad.AdCallback;
import com.evlara.customize.ad.AdItem;
import com.evlara.customize.ad.util.AdDefaults;
import com.evlara.customize.core.util.AdLauncher;
import com.evlara.customize.ad.util.ImageLoadTask;
import com.evlara.customize.core.view.FractionView;
import com.evlara.customize.ad.widget.RatingBar;
import com.evlara.customize.ad.widget.RatingBarBuilder;
import com.evlara.customize.ad.AdReporter;
import com.evlara.customize.base.common.util.BitmapUtils;
import com.evlara.customize.base.common.util.DensityUtil;
import com.evlara.customize.base.log.report.ErrorReporter;
import com.evlara.customize.interstitial.InterstitialResources.InterstitialBitmaps;
import com.evlara.customize.interstitial.InterstitialResources.InterstitialIds;

/**
 * This one instance is the click listener for both the close view and the action view that bindAd
 * wires up.
 */
public class InterstitialPage
        implements InterstitialView, View.OnClickListener {
    /**
     * Host Activity: showView replaces its content, onClose finishes it, and it is the Context for
     * every view built here.
     */
    Activity activity;
    /**
     * May be null; each callback below is guarded before use.
     */
    private AdCallback listener;
    /**
     * Checked for null only in showView; later code reads it unguarded, which holds because the
     * click listeners are set only after that check passes.
     */
    private AdItem ad;
    /**
     * Null until buildView runs.
     */
    private ViewGroup rootView;

    /**
     * Only stores its arguments; no views exist until buildView is called.
     */
    public InterstitialPage(Activity activity, AdItem ad, AdCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.ad = ad;
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(int progress) {

    }

    /**
     * 返回键接口
     */
    @Override
    public boolean onBackPressed() {
        // Always returns false and does nothing else.
        return false;
    }

    @Override
    public boolean onClose() {
        // The listener is told of the close before the Activity finishes.
        if (listener != null) listener.onClosed();
        if (activity != null) activity.finish();
        // Returns false even after closing.
        return false;
    }

    /**
     * The -1 values are MATCH_PARENT, so the vertical column fills its parent before the sections
     * are stacked into it.
     */
    private ViewGroup createRootLayout(Context context) {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        buildSections(mainLayout);

        return mainLayout;
    }

    // The close button has a zero size until the delayed task runs
    private void showCloseAfterDelay(ViewGroup parent) {
        // Searches only inside the given tree; if no close view is there, no task is scheduled.
        View closeView = parent.findViewById(InterstitialIds.close);
        if (closeView != null) {
            // The task runs 3000 ms later and receives both this page and the close view.
            closeView.postDelayed(new CloseDelayTask(this, closeView), 3000L);
        }

    }

    /**
     * Stacks five sections top to bottom: a 60 dp header, a 105 dp title row, an image section
     * sized to its content, a body that takes the leftover height, and a footer sized to its
     * content. The padding variables are reused and reset for each section.
     */
    private void buildSections(LinearLayout mainLayout) {
        Context context = mainLayout.getContext();

        // Header padding is 30 dp on the left and 20 dp on the right.
        int sidePadding = DensityUtil.dipToPx(context, 30.0F);
        int edgePadding = DensityUtil.dipToPx(context, 20.0F);

        RelativeLayout header = new RelativeLayout(context);
        header.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 60.0F)));
        header.setPadding(sidePadding, 0, edgePadding, 0);
        header.setBackgroundColor(Color.parseColor("#e8e8e8"));
        addImageViews(header);
        mainLayout.addView(header);

        sidePadding = DensityUtil.dipToPx(context, 22.0F);
        edgePadding = DensityUtil.dipToPx(context, 24.0F);
        int bottomPadding = DensityUtil.dipToPx(context, 28.0F);

        RelativeLayout titleRow = new RelativeLayout(context);
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 105.0F)));
        // Padding is 22 dp left and top, 24 dp right and 28 dp bottom, which leaves 105 - 22 - 28
        // = 55 dp of height, enough for the 45 dp icon.
        titleRow.setPadding(sidePadding, sidePadding, edgePadding, bottomPadding);
        titleRow.setBackgroundColor(Color.WHITE);
        addIconRow(titleRow);
        mainLayout.addView(titleRow);

        sidePadding = DensityUtil.dipToPx(context, 23.0F);
        edgePadding = DensityUtil.dipToPx(context, 15.0F);

        RelativeLayout imageSection = new RelativeLayout(context);
        imageSection.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // 23 dp on the sides and 15 dp above and below the image.
        imageSection.setPadding(sidePadding, edgePadding, sidePadding, edgePadding);
        imageSection.setBackgroundColor(Color.parseColor("#f5f5f5"));
        addMaskView(imageSection);
        mainLayout.addView(imageSection);

        RelativeLayout bodySection = new RelativeLayout(context);
        // Height 0 with weight 1 gives this section all the height the other sections leave
        // unused.
        bodySection.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        sidePadding = DensityUtil.dipToPx(context, 33.0F);
        edgePadding = DensityUtil.dipToPx(context, 45.0F);

        bodySection.setPadding(sidePadding, edgePadding, sidePadding, 0);
        bodySection.setBackgroundColor(Color.WHITE);
        addBodyText(bodySection);
        mainLayout.addView(bodySection);

        RelativeLayout footer = new RelativeLayout(context);
        footer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // 30 dp on the left, right and bottom, with no top padding.
        footer.setPadding(DensityUtil.dipToPx(context, 30.0F), 0, DensityUtil.dipToPx(context, 30.0F), DensityUtil.dipToPx(context, 30.0F));
        addActionButton(footer);
        footer.setBackgroundColor(Color.WHITE);
        mainLayout.addView(footer);
    }

    private void addImageViews(RelativeLayout headerLayout) {
        Context context = headerLayout.getContext();

        ImageView logoView = new ImageView(context);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The logo is centred in the 60 dp header.
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        logoView.setLayoutParams(logoParams);
        logoView.setImageBitmap(InterstitialBitmaps.logo);
        headerLayout.addView(logoView);

        ImageView closeView = new ImageView(context);
        // The id must be set here, because both showCloseAfterDelay and bindAd find this view by
        // it.
        closeView.setId(InterstitialIds.close);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 0.0F), DensityUtil.dipToPx(context, 0.0F));
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView.setLayoutParams(closeParams);
        headerLayout.addView(closeView);
    }

    private void bindAd(AdItem ad, ViewGroup rootView) {
        // Every lookup in bindAd assumes the view exists in rootView, so the tree must come from
        // createRootLayout or a null dereference follows.
        rootView.findViewById(InterstitialIds.close).setOnClickListener(this);

        ImageView iconView = (ImageView) rootView.findViewById(InterstitialIds.icon);
        // The icon loads asynchronously; until it arrives, the view shows its grey placeholder
        // background.
        new ImageLoadTask(iconView, ad.getIcon().getUrl()).execute();

        ImageView closeView = (ImageView) rootView.findViewById(InterstitialIds.close);
        closeView.setImageBitmap(InterstitialBitmaps.close);

        TextView titleText = (TextView) rootView.findViewById(InterstitialIds.title);
        titleText.setText(ad.getTitle());

        RatingBar rate = (RatingBar) rootView.findViewById(InterstitialIds.rating);
        // The cast drops the fraction, so a rating of 4.7 shows 4 stars.
        rate.setRate((int) ad.getStarRating());

        TextView sizeText = (TextView) rootView.findViewById(InterstitialIds.size);
        sizeText.setText(ad.getSize());

        ImageView categoryView = (ImageView) rootView.findViewById(InterstitialIds.category);
        // Only category 1 gets the app badge; every other value, including unknown ones, falls
        // back to the game badge.
        Bitmap bitmap = ad.getCategory() == 1 ? InterstitialBitmaps.appBadge : InterstitialBitmaps.gameBadge;
        categoryView.setImageBitmap(bitmap);

        ImageView imageView = (ImageView) rootView.findViewById(InterstitialIds.image);
        // The image id belongs to the FractionView added in addMaskView, and this cast to
        // ImageView depends on that.
        new ImageLoadTask(imageView, ad.getImage().getUrl()).execute();

        TextView bodyText = (TextView) rootView.findViewById(InterstitialIds.body);
        bodyText.setText(ad.getBody());

        View action = rootView.findViewById(InterstitialIds.action);
        // Setting this listener only here means onActionClicked can only run after showView has
        // checked that the ad is not null.
        action.setOnClickListener(this);
    }

    /**
     * Fills the vertical column with the title, the star rating and the size text, in that order.
     */
    private void addTitleRow(LinearLayout parent) {
        Context context = parent.getContext();

        TextView titleText = new TextView(context);
        titleText.setId(InterstitialIds.title);
        titleText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        titleText.setSingleLine();
        // A single line ending in an ellipsis keeps long titles inside the column, which is
        // squeezed between the icon and the badge.
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        parent.addView(titleText);

        // Both star bitmaps are decoded again each time the view is built.
        Bitmap filledStar = BitmapUtils.decode(AdDefaults.getStarFilledImage());
        Bitmap emptyStar = BitmapUtils.decode(AdDefaults.getStarEmptyImage());

        // Five stars, each 9 dp, with 3 dp of spacing.
        RatingBar ratingView = (new RatingBarBuilder(context)).setStarCount(5).setStarSize(DensityUtil.dipToPx(context, 9.0F))
                .setSpacing(DensityUtil.dipToPx(context, 3.0F))
                .setFilledBitmap(filledStar).setEmptyBitmap(emptyStar).build();

        ratingView.setId(InterstitialIds.rating);
        ratingView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        parent.addView(ratingView);

        TextView sizeText = new TextView(context);
        sizeText.setId(InterstitialIds.size);
        sizeText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        sizeText.setTextColor(Color.parseColor("#999999"));
        parent.addView(sizeText);
    }

    private void addIconRow(RelativeLayout contentLayout) {
        Context context = contentLayout.getContext();

        ImageView iconView = new ImageView(context);
        iconView.setId(InterstitialIds.icon);
        // A 45 dp square with a light grey background that shows until the icon loads.
        iconView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 45.0F), DensityUtil.dipToPx(context, 45.0F)));
        iconView.setBackgroundColor(Color.parseColor("#e8e8e8"));
        contentLayout.addView(iconView);

        ImageView categoryView = new ImageView(context);
        categoryView.setId(InterstitialIds.category);
        RelativeLayout.LayoutParams categoryParams = new RelativeLayout.LayoutParams(-2, -2);
        categoryParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The category badge sits in the bottom right corner of the row.
        categoryParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        categoryView.setLayoutParams(categoryParams);
        contentLayout.addView(categoryView);

        LinearLayout titleColumn = new LinearLayout(context);
        RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(-2, -2);
        // A 12 dp gap from the icon and a 1 dp top offset.
        columnParams.setMargins(DensityUtil.dipToPx(context, 12.0F), DensityUtil.dipToPx(context, 1.0F), 0, 0);
        // These RIGHT_OF and LEFT_OF rules refer to the icon and badge ids set above, so the
        // column's width is whatever lies between those two views.
        columnParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        columnParams.addRule(RelativeLayout.LEFT_OF, categoryView.getId());
        titleColumn.setLayoutParams(columnParams);
        titleColumn.setOrientation(LinearLayout.VERTICAL);
        addTitleRow(titleColumn);
        contentLayout.addView(titleColumn);
    }

    private void addMaskView(RelativeLayout parent) {
        Context context = parent.getContext();
        FractionView maskView = new FractionView(context);
        // It carries the image id that bindAd uses to load the ad image.
        maskView.setId(InterstitialIds.image);
        maskView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        maskView.setBackgroundColor(Color.parseColor("#33000000"));
        maskView.setFraction(0.5F);
        parent.addView(maskView);
    }

    private void addBodyText(RelativeLayout parent) {
        Context context = parent.getContext();

        TextView text = new TextView(context);
        text.setId(InterstitialIds.body);
        // Fills the body section, which gets its height from its weight.
        text.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        // At most four lines, with a line spacing of 1.3 times the normal height.
        text.setMaxLines(4);
        text.setLineSpacing(0.0F, 1.3F);
        parent.addView(text);
    }

    private void addActionButton(RelativeLayout parent) {
        Context context = parent.getContext();
        TextView actionButton = new TextView(context);
        actionButton.setId(InterstitialIds.action);
        actionButton.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 50.0F)));
        actionButton.setText("TRY IT OUT");
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.parseColor("#78cf32"));
        background.setCornerRadius(DensityUtil.dipToPx(context, 5.0F));

        // setBackground exists only from API 16; older versions use setBackgroundDrawable for the
        // same rounded green background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            actionButton.setBackground(background);
        } else {
            actionButton.setBackgroundDrawable(background);
        }

        actionButton.setGravity(Gravity.CENTER);
        parent.addView(actionButton);
    }

    /**
     * Opens the ad's detail using the host Activity and the stored ad.
     */
    final void launchAdDetail() {
        AdLauncher.launch(activity, ad, 0);
    }

    @Override
    public void buildView() {
        // Only builds the tree; nothing is attached or bound until showView.
        rootView = createRootLayout(activity);
    }

    @Override
    public void showView() {
        // With no ad, the error is reported, the listener gets INTERNAL_ERROR, and nothing is
        // shown.
        if (ad == null) {
            ErrorReporter.report(AdDefaults.getInvalidAdMessage());
            if (listener != null) listener.onError(AdError.INTERNAL_ERROR);
            return;
        }
        // If buildView has not run, nothing happens and the listener is not called.
        if (rootView != null) {
            // The order matters: the tree is attached first, then bound, then the close task is
            // scheduled, and the listener hears onAdShown last.
            activity.setContentView(rootView);
            bindAd(ad, rootView);
            showCloseAfterDelay(rootView);
            if (listener != null) listener.onAdShown();
        }
    }

    protected void onActionClicked() {
        // The listener hears of the click before the click report is sent and the ad is opened.
        if (listener != null) listener.onAdClicked();

        // The click report uses the ad's own report id and key.
        AdReporter
                .getInstance(activity).reportClick(ad, ad.getReportId(), ad.getReportKey());
        launchAdDetail();
    }

    @Override
    public void onClick(View v) {
        // Views other than close and action are ignored.
        if (v.getId() == InterstitialIds.close) {
            onClose();
        } else if (v.getId() == InterstitialIds.action) {
            onActionClicked();
        }
    }
}
