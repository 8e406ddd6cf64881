/*
 * Loads every quote whose topic is "Success" from the Quotes table into a list shown by a vertical
 * RecyclerView. It then starts the AppLovin SDK and, once the SDK reports ready, loads a banner
 * and an interstitial ad. The list, RecyclerView, adapter and database handle are static, so every
 * instance of the fragment shares them. onCreateView must run before selectQuotes, which relies on
 * the recyclerView and adapter it sets. The interstitial gets its own listener in
 * LoadMaxInterstitialAd, which shows the first loaded ad once and reloads after failures and
 * hides.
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

public class RandomFragment extends Fragment implements MaxAdListener {

    View view;
    /**
     * Static and shared: set in onCreateView, reused by selectQuotes and handed to the adapter.
     */
    public static SQLiteDatabase database;
    /**
     * Static list filled by onCreateView; selectQuotes adds to it and passes it back to the
     * adapter.
     */
    static ArrayList<ModelForPhoneInformation> list = new ArrayList<ModelForPhoneInformation>();
    static RecyclerView recyclerView;
    static AdapterForPhoneInformation adapterForPhoneInformation;
    private MaxInterstitialAd interstitialAd;
    /**
     * Count of consecutive interstitial load failures; it is reset to 0 on a successful load and
     * drives the retry delay.
     */
    private int retryAttempt;
    /**
     * Count of interstitials shown by the inner listener; while it is 0, the next loaded ad is
     * shown immediately.
     */
    int adnumber=0;

    public RandomFragment() {
        // Required empty public constructor
    }


    /**
     * Both parameters are ignored; the returned fragment gets an empty arguments Bundle.
     */
    public static RandomFragment newInstance(String param1, String param2) {
        RandomFragment fragment = new RandomFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.fragment_random, container, false);

        // The writable handle is stored in the static field and also passed to the adapter.
        database = DatabaseForPhone.getInstance(getContext()).getWritableDatabase();
        getActivity().setTitle("Success Quotes");

        recyclerView = view.findViewById(R.id.rv_random);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The topic is bound as a parameter, so only rows whose topic equals "Success" are
        // returned.
        Cursor cursor = database.rawQuery("select * from Quotes where topic=? " , new String[]{"Success"});
        // Because the list is static, clearing it first keeps rows from piling up when the view is
        // created again.
        list.clear();
        // The loop runs getCount times starting from the first row; an empty result means zero
        // iterations and an empty list.
        cursor.moveToFirst();
        for (int i = 0; i <cursor.getCount() ; i++) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String rawQuote = cursor.getString(cursor.getColumnIndex("quote"));
            // Turns the entity &#39; into an apostrophe and, since the regex \\\\ matches one
            // backslash, drops every backslash: It\'s becomes It's.
            String quote = rawQuote.replaceAll("&#39;", "'").replaceAll("\\\\", "");
            String rawAuthor = cursor.getString(cursor.getColumnIndex("author"));
            String author = rawAuthor.replaceAll("\\\\", "");
            // The favorite value is read as text and parsed, so a null or non-numeric value throws
            // NumberFormatException.
            int favorite = Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));
            Log.d("phoneCode", rawAuthor + " " + rawQuote);
            ModelForPhoneInformation modelForPhoneInformation = new ModelForPhoneInformation(id , quote , author, favorite);
            list.add(modelForPhoneInformation);
            cursor.moveToNext();
        }
        cursor.close();
        Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        // The final argument 3 is passed to the adapter as given.
        adapterForPhoneInformation = new AdapterForPhoneInformation(list, database, getContext() , 3);
        recyclerView.setAdapter(adapterForPhoneInformation);

        AppLovinSdk.getInstance(getContext()).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk(getContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads, unless the fragment has already
                // left its activity.
                if (getActivity() == null) return;
                // The banner view comes from the same inflated layout; the earlier getActivity
                // check keeps a detached fragment from loading ads.
                MaxAdView adView = view.findViewById(R.id.MaxAdView);
                adView.loadAd();
                LoadMaxInterstitialAd();
            }
        });

        return view;
    }

    /**
     * Runs the same Success query and cleaning as onCreateView and appends each row to the shared
     * list. It then calls the adapter's update with 0 and refreshes the adapter; pos is not read.
     */
    public void selectQuotes(int pos)
    {
        Cursor cursor = database.rawQuery("Select * from Quotes where topic=?" , new String[]{"Success"});
        cursor.moveToFirst();
        for (int i = 0; i <cursor.getCount() ; i++) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String rawQuote = cursor.getString(cursor.getColumnIndex("quote"));
            String quote = rawQuote.replaceAll("&#39;","'").replaceAll("\\\\","");
            String rawAuthor = cursor.getString(cursor.getColumnIndex("author"));
            String author = rawAuthor.replaceAll("\\\\","");
            int favorite = Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));
            Log.d("phoneCode", rawAuthor + " " + rawQuote);
            ModelForPhoneInformation md = new ModelForPhoneInformation(id, quote, author, favorite);
            list.add(md);
            cursor.moveToNext();
        }
        cursor.close();

        Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        adapterForPhoneInformation.update(list, 0);
        recyclerView.setAdapter(adapterForPhoneInformation);
        adapterForPhoneInformation.notifyDataSetChanged();
    }

    public void LoadMaxInterstitialAd(){
        // Initialize a MaxInterstitialAd instance
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", getActivity() );
        MaxAdListener maxAdListener = new MaxAdListener()
        {

            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // A successful load resets the backoff, so the next failure waits 2 seconds again.
                retryAttempt = 0;
                // Only the first ad this listener loads is shown. After that adnumber is 1, so ads
                // reloaded after a hide are kept ready but not shown here.
                if (adnumber==0)
                {
                    if ( interstitialAd.isReady() )
                    {
                        // Show the ad only for the first load
                        interstitialAd.showAd();
                        adnumber=adnumber+1;
                    }
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, MaxError error)
            {
                retryAttempt++;
                // Exponential backoff capped at 64 seconds: attempt 1 waits 2 s, attempt 3 waits 8
                // s, and attempt 6 or later waits 2^6 = 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                // Handler() binds to the calling thread's looper, and the retry loadAd runs there
                // after the delay.
                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        interstitialAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                interstitialAd.loadAd();
            }

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // Loading again after the ad closes keeps a fresh interstitial ready.
                interstitialAd.loadAd();
            }
        };
        interstitialAd.setListener( maxAdListener );

        // Load the first ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {}

    /**
     * On a load or display failure, the fragment's own callbacks rebuild the whole interstitial
     * through LoadMaxInterstitialAd; its other callbacks do nothing.
     */
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        LoadMaxInterstitialAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        LoadMaxInterstitialAd();
    }
}
