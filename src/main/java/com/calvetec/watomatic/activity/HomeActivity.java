/*
 * Runs the app's home screen. onCreate first acts on launch extras a notification may carry (a
 * star rating and an action code with a link), then passes topic names built from the app name and
 * device locale to the messaging helper, wires the home cards to their screens and dialogs, reads
 * subscription state from the "UserDataApp" preferences, starts the billing processor and loads a
 * native ad unless the user is marked VIP. The back button opens an exit dialog that loads its own
 * native ad. populateNativeAdView binds a loaded ad to a NativeAdView's asset views.
 * onProductPurchased writes purchase flags and a one-year end date to the same preferences that
 * onCreate reads, and it relies on currentDate and calendar, which onCreate sets.
 */
package com.calvetec.watomatic.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ui.home.listeners.CancelClickListener;
import app.ui.home.listeners.ExitAdListener;
import app.ui.home.listeners.ExitClickListener;
import app.ui.home.listeners.ExitNativeAdLoadedListener;
import app.ui.home.listeners.HomeAdListener;
import app.ui.home.listeners.HomeNativeAdLoadedListener;
import app.ui.home.listeners.RatingSubmitClickListener;
import app.ui.home.listeners.WhatsWebClickListener;
import app.ui.review.ReviewCompleteListener;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calvetec.pushNotifications.MyFirebaseMessagingService;
import com.calvetec.watomatic.NoNameActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import reply.app.whatsapp.messenger.autoreply.R;

/**
 * Implements BillingProcessor.IBillingHandler so the billing processor created in onCreate reports
 * purchases, restores, errors and initialization back to this activity.
 */
public class HomeActivity extends AppCompatActivity   implements BillingProcessor.IBillingHandler {

    public SharedPreferences prefs;
    /**
     * Static, so it is shared by every instance. It is loaded from the "isvip" preference in
     * onCreate and decides whether the home ad is requested. A purchase writes only the
     * preference, so this field changes on the next onCreate.
     */
    public static Boolean isVip = false;
    public CardView removeAdsCard;
    public CardView privacyPolicyCard,autoReplyCard,rateUsCard,useCard;
    public BillingProcessor billingClient;
    public NativeAd nativeAd;
    /**
     * subscriptionEnd comes from the "dateend" preference, which defaults to epoch 0 and so is
     * always before now when no purchase was stored. currentDate is captured once in onCreate and
     * is reused by the remove-ads check and by the purchase callback. renewalDate is set only on
     * purchase.
     */
    public Date subscriptionEnd,currentDate,renewalDate;

    public Calendar calendar;
    /**
     * Loaded from the "datelifetime" preference. When true, it short-circuits the remove-ads click
     * before any date check.
     */
    public Boolean lifetimeActive;




    /**
     * Registers each asset view from the ad layout with the NativeAdView, fills the views the ad
     * supplies and hides the ones it lacks. It hands over the ad last, so the views are already
     * registered. The layout must contain every listed id; otherwise findViewById yields null and
     * the later visibility calls throw.
     */
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the optional assets that the ad does not provide.
        if (nativeAd.getCallToAction() == null) {
            // INVISIBLE keeps the button's space, so the layout does not shift when an ad has no
            // call to action.
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Unlike the other assets, a missing icon uses GONE, which collapses its space entirely.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double, which is converted to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attaching the ad after all views are registered lets the ad SDK track clicks and
        // impressions on the filled views.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never closes the activity directly; only the
        // exit dialog's buttons decide what happens.
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.setContentView(R.layout.dialog_exit);
        try {
            VideoOptions.Builder videoOption = new VideoOptions.Builder();
            videoOption.setStartMuted(false);
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOption.build()).build();
            // The loader uses the dialog's context and the native_exit unit. The loaded-ad
            // listener receives the dialog so it can place the ad inside it. A
            // NullPointerException during setup is caught so the dialog still appears without an
            // ad.
            AdLoader adLoader = new AdLoader.Builder(dialog.getContext(), getString(R.string.native_exit))
                    .forNativeAd(new ExitNativeAdLoadedListener(this, dialog))
                    .withAdListener(new ExitAdListener(this))
                    .withNativeAdOptions(adOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.show();
        // The dialog is sized to six sevenths of the screen width using integer math, for example
        // 1080 px × 6 / 7 = 925 px. The height wraps its content.
        int width = getResources().getDisplayMetrics().widthPixels * 6 / 7;
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button cancel = dialog.findViewById(R.id.cancel);
        Button exit = dialog.findViewById(R.id.exit);
        // Each listener gets the dialog so that it can act on it when clicked.
        cancel.setOnClickListener(new CancelClickListener(dialog));
        exit.setOnClickListener(new ExitClickListener(this,dialog));

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);




        // This instance is used only as a helper, for launch handling and topic subscription, and
        // is never registered as a service here.
        MyFirebaseMessagingService mFMS = new MyFirebaseMessagingService();
        Intent launchIntent = getIntent();
        // Handle the rating or action a notification opened the app with.
        try {
            // A launch with neither a "rating" nor a "which" extra counts as an ordinary start and
            // is handed to the helper.
            if (!launchIntent.hasExtra("rating") && !launchIntent.hasExtra("which")) {
                mFMS.handleNonNotificationLaunch(this);
            }
            // Defaults to 0 when absent, so 0 means no rating was sent.
            int rating = launchIntent.getIntExtra("rating", 0);
            Log.i("Result", "Got the data " + rating);
            boolean handleAction;
            if (launchIntent.hasExtra("rating")) {
                // A 5-star rating starts the in-app review flow and sets handleAction to false, so
                // any "which" action in the same intent is skipped. Ratings from 1 to 4 show a
                // thank-you toast. In both cases other than 5 stars, the action still runs.
                if (rating == 5) {
                    ReviewManager manager = ReviewManagerFactory.create(this);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    request.addOnCompleteListener(new ReviewCompleteListener<>(this, manager));
                    handleAction = false;
                } else {
                    if (rating > 0) {
                        Toast.makeText(this, "Thanks for your feedback :)", Toast.LENGTH_SHORT).show();
                    }
                    handleAction = true;
                }
            } else {
                handleAction = true;
            }
            if (launchIntent.hasExtra("which") && handleAction) {
                String which = launchIntent.getStringExtra("which");
                String link;
                // "link" takes precedence over "url". When neither is present, the link is empty.
                if (launchIntent.hasExtra("link")) {
                    link = Objects.requireNonNull(launchIntent.getStringExtra("link"));
                } else if (launchIntent.hasExtra("url")) {
                    link = Objects.requireNonNull(launchIntent.getStringExtra("url"));
                } else {
                    link = "";
                }
                Bundle extras = launchIntent.getExtras();
                if (which == null) {
                    Log.d("FirebaseMessageService", "No event fired");
                } else {
                    switch (which) {
                        case "B":
                            try {
                                // A missing viewer raises ActivityNotFoundException, which is
                                // reported with a toast instead of crashing.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(this, "Unable to open the link", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case "D":
                            try {
                                // Relaunches this activity with the original extras but with
                                // "which" removed. The new instance therefore cannot repeat this
                                // switch and loop.
                                Intent homeIntent = new Intent(this, HomeActivity.class);
                                homeIntent.putExtra("", link);
                                homeIntent.putExtra("link", link);
                                if (extras != null) {
                                    homeIntent.putExtras(extras);
                                }
                                homeIntent.removeExtra("which");
                                startActivity(homeIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "L":
                            try {
                                // All original extras travel with the view intent, in addition to
                                // the link.
                                Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                linkIntent.putExtra("link", link);
                                if (extras != null) {
                                    linkIntent.putExtras(extras);
                                }
                                startActivity(linkIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "P":
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + link)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                // The web fallback is not guarded by its own catch. A failure here
                                // propagates to the outer catch, which logs it.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
                            }
                            break;
                        default:
                            Log.d("FirebaseMessageService", "No event fired");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during notification handling is only logged, so the home screen still
            // builds.
            Log.e("FirebaseMessageService", "checkForNotifications: $e");
        }





        // Whitespace is stripped from the app name to form the base topic. For example, "Auto
        // Reply" becomes "AutoReply", and a US English device then gets "AutoReply-US-en" as its
        // second topic. An empty name makes the helper derive its name from the context instead.
        String whichApp = getString(R.string.app_name).replaceAll("\\s","");
        if (whichApp.equals("")) {
            mFMS.setAppNameFromContext(this);
        } else {
            mFMS.appName = whichApp;
        }
        mFMS.subscribeToTopic(whichApp);
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        String filterString = whichApp+"-"+country+"-"+language;
        mFMS.subscribeToTopic(filterString);




        // The layout is inflated only after notification handling, because none of the earlier
        // steps need views.
        setContentView(R.layout.activity_home1);


        prefs = getSharedPreferences("UserDataApp", MODE_PRIVATE);
        isVip=prefs.getBoolean("isvip",false);


        // The field names differ from the layout ids: the privacy card is bound to status_saver
        // and the auto-reply card to qr_scanner.
        privacyPolicyCard = findViewById(R.id.status_saver);
        final FrameLayout whatsWebButton = findViewById(R.id.whats_web_btn);
        rateUsCard = findViewById(R.id.rate_us);
        useCard = findViewById(R.id.use);
        autoReplyCard = findViewById(R.id.qr_scanner);



        whatsWebButton.setOnClickListener(new WhatsWebClickListener(this));


        privacyPolicyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacyurl)));
                startActivity(intent);
            }
        });

        useCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, NoNameActivity.class);
                startActivity(intent);
            }
        });

        autoReplyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, WhatsappAutoReplyActivity.class);
                startActivity(intent);
            }
        });



        rateUsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the rating dialog with the same 6/7-width, transparent layout as the exit
                // dialog. The submit listener receives the RatingBar so it can read the chosen
                // stars.
                Dialog dialog = new Dialog(HomeActivity.this);
                dialog.setContentView(R.layout.dialog_rate_filter);
                dialog.setCancelable(true);
                dialog.show();
                int width = getResources().getDisplayMetrics().widthPixels * 6 / 7;
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
                Button submit = dialog.findViewById(R.id.refer_code_dialog_btn);
                submit.setOnClickListener(new RatingSubmitClickListener(HomeActivity.this, dialog, ratingBar));
            }
        });

        removeAdsCard = findViewById(R.id.removeads);
        prefs = this.getSharedPreferences("UserDataApp", MODE_PRIVATE);


        subscriptionEnd= new Date(prefs.getLong("dateend",0));

        lifetimeActive=prefs.getBoolean("datelifetime",false);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        currentDate=new Date();

        Context context = HomeActivity.this;

        // Looks for the store's billing service. When nothing resolves, a toast warns the user,
        // but billing setup continues anyway.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
        boolean billingReady = list != null && list.size() > 0;
        if(!billingReady)
            Toast.makeText(context,"Sorry, Purchase is not ready on your device",Toast.LENGTH_LONG).show();


        // This activity is passed as the handler, so results from initialize() and later purchases
        // arrive through the callbacks below.
        billingClient = new BillingProcessor(this, "YOUR_PLAY_LICENSE_KEY", this);


        billingClient.initialize();


        removeAdsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: lifetime access first, then whether the stored end date is
                // not before currentDate (an end equal to now still counts as active), and only
                // then a purchase attempt. With no stored end date, the epoch-0 default sends the
                // user straight to the purchase path.
                if(lifetimeActive)
                {
                    Toast.makeText(HomeActivity.this,"Your subscription is active forever",Toast.LENGTH_LONG).show();
                }
                else if(!subscriptionEnd.before(currentDate))
                {
                    Toast.makeText(HomeActivity.this,"Your subscription has not ended",Toast.LENGTH_LONG).show();
                }
                else {
                    // A "yearly" subscription is started only when the processor reports that
                    // subscription updates are supported; otherwise a toast is shown.
                    boolean available = billingClient.isSubscriptionUpdateSupported();
                    if(available==true)
                        billingClient.subscribe(HomeActivity.this, "yearly");
                    else
                        Toast.makeText(HomeActivity.this,"This device not supported to purchase",Toast.LENGTH_LONG).show();
                }


            }
        });

        // isVip was read from preferences near the start of this method. A purchase made during
        // this session therefore suppresses the ad only from the next onCreate onward.
        if(!isVip) {
            try {
                VideoOptions.Builder videoOption = new VideoOptions.Builder();
                videoOption.setStartMuted(false);
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOption.build()).build();
                // The home ad loads with the application context and the home_native unit. Its
                // listeners receive this activity so they can place the ad in its layout.
                AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), getString(R.string.home_native))
                        .forNativeAd(new HomeNativeAdLoadedListener(this))
                        .withAdListener(new HomeAdListener(this))
                        .withNativeAdOptions(adOptions)


                        .build();
                adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }



    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {


        // Only the "yearly" product is recorded; other ids are ignored. The end date is
        // currentDate plus one calendar year, where currentDate is the moment onCreate ran, not
        // the purchase moment. Each preference edit is applied on its own.
        if(productId.equals("yearly")) {
            prefs.edit().putBoolean("iapyearly", true).apply();
            prefs.edit().putBoolean("isvip", true).apply();
            prefs.edit().putBoolean("issub", true).apply();
            prefs.edit().putLong("datepurchase", currentDate.getTime()).apply();
            calendar.setTime(currentDate);
            calendar.add(Calendar.YEAR, 1);
            renewalDate = calendar.getTime();
            prefs.edit().putLong("dateend", renewalDate.getTime()).apply();
        }

    }

    /**
     * No action is taken when purchase history is restored; state comes only from the stored
     * preferences.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Billing errors are not reported to the user or logged here.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    /**
     * Initialization completion is not awaited; the remove-ads click uses the processor whenever
     * it is tapped.
     */
    @Override
    public void onBillingInitialized() {

    }
}
