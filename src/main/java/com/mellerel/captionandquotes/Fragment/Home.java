/*
 * Builds the start screen. onCreateView empties the static list and fills it with every Quotes row
 * whose topic is Motivational, shown in a horizontal RecyclerView. It restyles the four menu cards
 * and wires their clicks: two put RandomFragment or BlankFragment in the frame on the back stack,
 * and two open store pages. Once the ad SDK reports ready it loads the banner, and
 * LoadMaxInterstitialAd prepares an interstitial that only onBackPressed shows, just before it
 * starts ExitActivity. selectQuotes re-reads the same rows, and the safedk_ helpers log each
 * activity start before making it.
 */
package com.mellerel.captionandquotes.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.mellerel.captionandquotes.Activity.ExitActivity;
import com.mellerel.captionandquotes.Adaptor.AdapterForPhoneInformation;
import com.mellerel.captionandquotes.Database.DatabaseForPhone;
import com.mellerel.captionandquotes.IOnBackPressed;
import com.mellerel.captionandquotes.Model.ModelForPhoneInformation;
import com.mellerel.captionandquotes.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class Home extends Fragment implements IOnBackPressed, MaxAdListener {
    /**
     * Menu cards and their labels, looked up again on every onCreateView.
     */
    CardView cvRandom, cvCategories, cvMore, cvRate;
    TextView tvAllQuotes, tvCategories, tvMoreApps, tvRate;
    /**
     * Static and reset by each onCreateView. selectQuotes relies on it, recyclerView and the
     * adapter, so a view must have been created first.
     */
    static SQLiteDatabase database;
    /**
     * These static fields are shared by every Home instance. onCreateView empties list before it
     * reads the Motivational quotes, so each shows once when Home comes back.
     */
    static ArrayList<ModelForPhoneInformation> list=new ArrayList<ModelForPhoneInformation>();
    static AdapterForPhoneInformation adapterForPhoneInformation;
    static RecyclerView recyclerView;
    /**
     * Stays null until the SDK callback calls LoadMaxInterstitialAd, which is why onBackPressed
     * checks it.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Consecutive load failures. It resets to 0 when an ad loads and serves as the backoff
     * exponent.
     */
    private int retryAttempt;
    /**
     * Set to 2 by the Categories click.
     */
    int adtype;
    View view;
    public Home() {
        // Required empty public constructor
        super();

    }

    /**
     * Gives the new Home an empty arguments Bundle.
     */
    public static Home newInstance(String param1, String param2) {
        Home fragment = new Home();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }

    }

    /**
     * interstitialAd exists only after the SDK callback in onCreateView; before that no ad is
     * shown. ExitActivity is started right after showAd whether or not an ad was ready, and
     * false is always returned.
     */
    @Override
    public boolean onBackPressed() {
        if ( interstitialAd != null && interstitialAd.isReady() )
        {
            interstitialAd.showAd();
        }
        // The fragment must still be attached, because the helper calls startActivity on this
        // context directly.
        Context context = getContext();

        final Intent intent = new Intent(getContext(), ExitActivity.class);
        safedk_Context_startActivity(context, intent);

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         view = inflater.inflate(R.layout.fragment_home, container, false);
        DatabaseForPhone databaseForPhone = DatabaseForPhone.getInstance(getContext());
        database = databaseForPhone.getWritableDatabase();
        getActivity().setTitle("Caption And Quotes");



        recyclerView = view.findViewById(R.id.rv_home);

        // Horizontal and not reversed, so the quotes scroll sideways with the first row at the
        // start.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The topic is bound as a parameter and compared with = against "Motivational"; each
        // matching row becomes one item.
        Cursor cursor = database.rawQuery("select * from Quotes  where topic=? ", new String[]{"Motivational"});
        list.clear();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            int id=cursor.getInt(cursor.getColumnIndex("_id"));
            String rawQuote = cursor.getString(cursor.getColumnIndex("quote"));
            // "&#39;" becomes an apostrophe and every backslash is removed, so Don&#39;t \"quit\"
            // shows as Don't "quit". The author loses its backslashes too.
            String quote = rawQuote.replaceAll("&#39;", "'").replaceAll("\\\\","");
            String rawAuthor = cursor.getString(cursor.getColumnIndex("author"));
            String author=rawAuthor.replaceAll("\\\\","");
            String topic= cursor.getString(cursor.getColumnIndex("topic"));
            // favorite is stored text parsed with parseInt, so a null or non-numeric value throws
            // NumberFormatException out of onCreateView.
            int favorite=Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));
            Log.d("phoneCode", rawAuthor + " " + rawQuote);
            ModelForPhoneInformation modelForPhone = new ModelForPhoneInformation(id,quote, author, favorite);

            list.add(modelForPhone);
            cursor.moveToNext();
        }
        cursor.close();
        Parcelable state=recyclerView.getLayoutManager().onSaveInstanceState();

        recyclerView.getLayoutManager().onRestoreInstanceState(state);
        // Built with 1 as its last argument, where FavoriteFragment passes 2.
        adapterForPhoneInformation = new AdapterForPhoneInformation(list, database, getContext(),1);
        recyclerView.setAdapter(adapterForPhoneInformation);

        cvRandom = view.findViewById(R.id.cv_random);
        cvCategories = view.findViewById(R.id.cv_categories);
        cvMore = view.findViewById(R.id.cv_more);
        cvRate = view.findViewById(R.id.cv_rateUs);
        tvAllQuotes = view.findViewById(R.id.tv_AllQuotes);
        tvCategories = view.findViewById(R.id.tv_Categories);
        tvMoreApps = view.findViewById(R.id.tv_MoreApps);
        tvRate = view.findViewById(R.id.tv_rateUs);
        // Each label loads free_font.ttf from the activity's assets separately, so getActivity()
        // must be non-null here.
        tvAllQuotes.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "free_font.ttf"));
        tvCategories.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "free_font.ttf"));
        tvMoreApps.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "free_font.ttf"));
        tvRate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "free_font.ttf"));
        // Every card is reset to button_style here, so a card darkened by a click looks normal
        // again when Home's view is rebuilt after the user returns.
        cvRandom.setBackgroundResource(R.drawable.button_style);
        cvCategories.setBackgroundResource(R.drawable.button_style);
        cvMore.setBackgroundResource(R.drawable.button_style);
        cvRate.setBackgroundResource(R.drawable.button_style);
        // click handlers for the menu cards
        cvRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped card turns colorPrimaryDark before the swap and stays that way until
                // onCreateView runs again.
                cvRandom.setBackgroundResource(R.color.colorPrimaryDark);
                RandomFragment randomFragment = new RandomFragment();
                setFragment(randomFragment);

            }
        });
        cvCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adtype=2;
                cvCategories.setBackgroundResource(R.color.colorPrimaryDark);
                BlankFragment secondFragment = new BlankFragment();
                setFragment(secondFragment);
            }
        });
        cvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cvMore.setBackgroundResource(R.color.colorPrimaryDark);
                moreAppClicked();
            }
        });
        cvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cvRate.setBackgroundResource(R.color.colorPrimaryDark);
                updateClicked();
            }
        });
        // Set before initializeSdk so the SDK starts with the "max" mediation provider. The banner
        // and interstitial are touched only inside the completion callback.
        AppLovinSdk.getInstance(getContext()).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( getContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // A Home that has left its activity before the SDK was ready has none to show ads in.
                if (getActivity() == null) return;
                MaxAdView adView = view.findViewById(R.id.MaxAdView);
                adView.loadAd();
                LoadMaxInterstitialAd();
                // AppLovin SDK is initialized, start loading ads
            }
        } );

        return view;
    }

    /**
     * Replaces whatever is in framelayout with fragment and records the change on the back stack
     * under an empty name. Back then pops it, and Home's view is created again.
     */
    void setFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.framelayout, fragment);
        ft.addToBackStack("");
        ft.commit();
    }

    /**
     * First tries the store app's market: URI, searching by publisher. If no activity can handle
     * it, ActivityNotFoundException sends the user to the store's developer web page instead.
     */
    private void moreAppClicked() {
        try {
            safedk_Home_startActivity(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:" + "Sample%20Studio&hl=en\t")));
        } catch (ActivityNotFoundException anfe) {
            safedk_Home_startActivity(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s&hl=en",
                            "Sample%20Studio&hl=en"))));
        }
    }

    /**
     * Opens this app's own store listing, built from getPackageName, with the same fallback from
     * the market URI to the web page. Objects.requireNonNull throws NullPointerException if the
     * fragment has no context.
     */
    private void updateClicked() {
        try {
            safedk_Home_startActivity(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + Objects.requireNonNull(getContext()).getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            safedk_Home_startActivity(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + Objects.requireNonNull(getContext()).getPackageName())));
        }
    }

    /**
     * Runs the Motivational query again and appends every row to the static list without emptying
     * it, so the new rows follow those already there. The adapter then gets the whole list through
     * update(list, 0), is set again and is notified.
     */
    public void selectQuotes(int id) {
        Cursor cursor= database.rawQuery("Select * from Quotes where topic=?", new String[]{"Motivational"});
        cursor.moveToFirst();
        for(int i=0; i<cursor.getCount(); i++){
            int ID=cursor.getInt(cursor.getColumnIndex("_id"));
            String rawQuote = cursor.getString(cursor.getColumnIndex("quote"));
            String quote = rawQuote.replaceAll("&#39;", "'").replaceAll("\\\\","");
            String rawAuthor = cursor.getString(cursor.getColumnIndex("author"));
            String author=rawAuthor.replaceAll("\\\\","");
            String topic= cursor.getString(cursor.getColumnIndex("topic"));

            int favorite=Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));
            Log.d("phoneCode", rawAuthor + " " + rawQuote);
            ModelForPhoneInformation modelForPhone = new ModelForPhoneInformation(ID,quote, author, favorite);
            list.add(modelForPhone);


            cursor.moveToNext();

        }
        cursor.close();
        Parcelable state=recyclerView.getLayoutManager().onSaveInstanceState();

        recyclerView.getLayoutManager().onRestoreInstanceState(state);
        adapterForPhoneInformation.update(list,0);
        recyclerView.setAdapter(adapterForPhoneInformation);
        adapterForPhoneInformation.notifyDataSetChanged();
    }
    /**
     * Creates a new interstitial for the given ad unit with the current activity and attaches an
     * inner listener. Unlike FavoriteFragment's version, a successful load only resets
     * retryAttempt, and nothing is shown until onBackPressed.
     */
    public void LoadMaxInterstitialAd()
    {
        interstitialAd = new MaxInterstitialAd( "5327d4cbefb6f8cc", getActivity() );

        MaxAdListener maxAdListener = new MaxAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd maxAd)
            {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

                // Reset retry attempt
                retryAttempt = 0;


            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                retryAttempt++;
                // The delay doubles with each failure: attempt 1 waits 2000 ms, attempt 2 waits
                // 4000 ms and attempt 5 waits 32000 ms. Math.min caps the exponent at 6.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                // The runnable reads interstitialAd when it fires, so it reloads whichever ad the
                // field holds then.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        interstitialAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
            {
                // Interstitial ad failed to display. Load the next ad
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}

            @Override
            public void onAdClicked(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd)
            {
                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }
        };
        interstitialAd.setListener( maxAdListener );

        // Load the first ad
        interstitialAd.loadAd();
    }

    /**
     * Logs the call and starts the activity from context. A null intent is silently ignored.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Works like safedk_Context_startActivity but starts through the fragment itself. A null
     * intent is ignored, and Fragment.startActivity throws IllegalStateException if home is not
     * attached to an activity.
     */
    public static void safedk_Home_startActivity(Home home, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/mellerel/captionandquotes/Fragment/Home;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        home.startActivity(intent);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    /**
     * Fragment-level callbacks: a load or display failure makes a brand-new interstitial through
     * LoadMaxInterstitialAd, and the other events do nothing. The interstitial built there reports
     * to its inner listener, not to these methods.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LoadMaxInterstitialAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LoadMaxInterstitialAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }
}
