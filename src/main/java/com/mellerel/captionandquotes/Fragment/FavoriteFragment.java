/*
 * Lists every quote whose favorite column is 1 and runs the screen's banner and interstitial ads.
 * onCreateView empties the static list, reads the matching Quotes rows into
 * ModelForPhoneInformation items with cleaned text, and gives them to AdapterForPhoneInformation.
 * selectQuotes reruns the same query against the static database, recyclerView and adapter that
 * onCreateView set, so onCreateView must run first. After the ad SDK reports ready, the banner
 * loads and LoadMaxInterstitialAd prepares an interstitial; its first successful load is shown at
 * once.
 */
package com.mellerel.captionandquotes.Fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.mellerel.captionandquotes.Adaptor.AdapterForPhoneInformation;
import com.mellerel.captionandquotes.Database.DatabaseForPhone;
import com.mellerel.captionandquotes.Model.ModelForPhoneInformation;
import com.mellerel.captionandquotes.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FavoriteFragment extends Fragment implements MaxAdListener {
    /**
     * Static and reassigned by each onCreateView, so selectQuotes uses the database opened when
     * the last view was created.
     */
    static SQLiteDatabase database;
    /**
     * These static fields are shared by every instance and outlive the view. onCreateView empties
     * list before it reads the favorites, so each shows once when the screen is opened again.
     */
    static ArrayList<ModelForPhoneInformation> list=new ArrayList<ModelForPhoneInformation>();
    static AdapterForPhoneInformation adapterForPhoneInformation;
    static RecyclerView recyclerView;
    /**
     * Null until LoadMaxInterstitialAd runs inside the SDK callback; each call to that method
     * replaces it with a new ad object.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts load failures in a row. The listener resets it to 0 on a successful load and uses it
     * as the backoff exponent.
     */
    private int retryAttempt;
    View view;
    public FavoriteFragment() {
        // Required empty public constructor
        super();

    }

    /**
     * Gives the new fragment an empty arguments Bundle.
     */
    public static FavoriteFragment newInstance(String param1, String param2) {
        FavoriteFragment fragment = new FavoriteFragment();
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
 * Per-instance count of interstitials shown automatically. While it is 0, the next ready ad is
 * shown as soon as it loads. After the first show it is at least 1, so later loads only preload.
 */
int adnumber=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         view = inflater.inflate(R.layout.fragment_favorite, container, false);
        getActivity().setTitle("Favorites");
        DatabaseForPhone databaseForPhone = DatabaseForPhone.getInstance(getContext());
        database = databaseForPhone.getWritableDatabase();
        recyclerView = view.findViewById(R.id.rv_favorite);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each matching row becomes one item. With no favorites the loop body never runs and the
        // list stays empty.
        Cursor cursor = database.rawQuery("select * from Quotes where favorite=?", new String[]{String.valueOf(1)});
        list.clear();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            int id=cursor.getInt(cursor.getColumnIndex("_id"));
            String rawQuote = cursor.getString(cursor.getColumnIndex("quote"));
            // "&#39;" becomes an apostrophe, then every backslash is dropped (the regex "\\\\"
            // matches one). For example, Don&#39;t \"go\" ends up as Don't "go".
            String quote = rawQuote.replaceAll("&#39;", "'").replaceAll("\\\\","");
            String rawAuthor = cursor.getString(cursor.getColumnIndex("author"));
           String topic= cursor.getString(cursor.getColumnIndex("topic"));
            // favorite is read as text and parsed, so a null or non-numeric value in that column
            // throws NumberFormatException out of onCreateView.
            int favorite=Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));
            // Logs the unprocessed author and quote of each row under the tag phoneCode.
            Log.d("phoneCode", rawAuthor + " " + rawQuote);
            // The author loses its backslashes, as in selectQuotes.
            ModelForPhoneInformation modelForPhone = new ModelForPhoneInformation(id,quote, rawAuthor.replaceAll("\\\\",""), favorite);


            list.add(modelForPhone);
            cursor.moveToNext();
        }
        cursor.close();
        // Built with 2 as its last argument, where Home passes 1 for its own list.
        adapterForPhoneInformation = new AdapterForPhoneInformation(list, database, getContext(),2);
        // setHasFixedSize(true) lets the RecyclerView skip resizing itself when the adapter's
        // items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterForPhoneInformation);

        AppLovinSdk.getInstance(getContext()).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( getContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // A fragment left before the SDK was ready has no activity to show ads in.
                if (getActivity() == null) return;
                MaxAdView adView = view.findViewById(R.id.MaxAdView);
                adView.loadAd();
                LoadMaxInterstitialAd();
            }
        } );
        return view;

    }

    /**
     * Reruns the favorites query and adds each row to the static list. The list is not emptied
     * here, so the new rows follow whatever it already holds. The adapter then gets the whole list
     * through update(list, 0), is set again and is notified.
     */
    public void selectQuotes(int id) {
       Cursor cursor= database.rawQuery("Select * from Quotes  where favorite=?", new String[]{String.valueOf(1)});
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
     * Builds a new interstitial for the given ad unit with the current activity, attaches an inner
     * listener that handles its load, show and reload cycle, then starts the first load. The
     * fragment's own MaxAdListener methods are not this ad's listener.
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
                // isReady is checked again before showAd, and adnumber rises only when an ad is
                // actually shown.
                if (adnumber==0&&interstitialAd.isReady()) {
                    interstitialAd.showAd();
                    adnumber++;

                }

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                retryAttempt++;
                // retryAttempt 1 gives 2^1 = 2 s, or 2000 ms, and 3 gives 8000 ms. From 6 on,
                // Math.min keeps the exponent at 6.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                // The runnable reads interstitialAd when the delay ends, so it reloads whatever ad
                // the field holds at that moment.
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
     * Shows the current interstitial only if it has finished loading. LoadMaxInterstitialAd must
     * have run first, since interstitialAd is null before that.
     */
    public void ShowMaxInterstitialAd()
    {
        if ( interstitialAd.isReady() )
        {
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    /**
     * These fragment-level callbacks create a fresh interstitial through LoadMaxInterstitialAd
     * after a load or display failure. Success, display, click and hide do nothing.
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
