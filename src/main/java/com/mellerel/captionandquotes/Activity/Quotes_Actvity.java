/*
 * Shows the quotes for one topic in a vertical list and runs AppLovin MAX banner and interstitial
 * ads. onCreate reads the topic name from the "PhoneName" extra and queries the Quotes table for
 * matching rows. It cleans each quote and author, wraps the rows in models appended to the static
 * list, and hands that list and the database to the adapter. selectQuotes repeats the query into
 * the same list and pushes it to the adapter through update. After SDK initialization the banner
 * loads and LoadMaxInterstitialAd builds the interstitial, whose listener shows the first loaded
 * ad and reloads after each hide or failure.
 */
package com.mellerel.captionandquotes.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

public class Quotes_Actvity extends AppCompatActivity {

    Toolbar toolbar;
    String topicId;
    /**
     * Static, so selectQuotes reads the name set by the most recent onCreate of any instance.
     */
    public static String topicName;
    public static RecyclerView recyclerView;
    public static SQLiteDatabase database;
    /**
     * Shared by every instance and by the adapter; in this class it is only appended to by
     * onCreate and selectQuotes and only emptied by onDestroy.
     */
    public static ArrayList<ModelForPhoneInformation> list = new ArrayList<>();
    static AdapterForPhoneInformation adapterForPhoneInformation;
    Intent intent;
    /**
     * Set to 1 once an interstitial is shown; the load listener shows ads only while it is 0, so
     * each activity instance shows at most one automatically.
     */
    int adnumber=0;
    private MaxInterstitialAd interstitialAd;
    /**
     * Number of consecutive interstitial load failures, used as the backoff exponent and reset to
     * 0 on a successful load.
     */
    private int retryAttempt=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonecode_information);

        intent = this.getIntent();
        toolbar = findViewById(R.id.toolbar_info);

        // The queries below filter on the topic name, not on this id.
        topicId = intent.getStringExtra("PhoneId");
        topicName = intent.getStringExtra("PhoneName");

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        getSupportActionBar().setTitle(topicName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);/*displaying back arrow in toolbar*/
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        recyclerView = findViewById(R.id.RecyclerviewforPhoneInformation);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        database = DatabaseForPhone.getInstance(this).getWritableDatabase();
        recyclerView.setHasFixedSize(true);


        Cursor cursor = database.rawQuery("Select * from Quotes where topic=?", new String[]{topicName});
        // On an empty result getCount is 0 and the loop body never runs; otherwise each pass reads
        // the current row and then advances the cursor, so rows are visited in query order.
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            // A null quote or author value throws NullPointerException at its replaceAll call and
            // aborts onCreate.
            String myquote = cursor.getString(cursor.getColumnIndex("quote"));
            // The regex "\\\\" matches one literal backslash, so every backslash is removed;
            // "&#39;" becomes an apostrophe.
            myquote = myquote.replaceAll("&#39;", "'").replaceAll("\\\\", "");
            String myauthor = cursor.getString(cursor.getColumnIndex("author"));
            myauthor = myauthor.replaceAll("\\\\", "");
            // favorite is read as text and parsed; a null or non-numeric value throws
            // NumberFormatException.
            int favorite = Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));

            Log.d("phoneCode",myauthor+" "+myquote);

            ModelForPhoneInformation model = new ModelForPhoneInformation(id, myquote, myauthor,favorite);
            list.add(model);
            cursor.moveToNext();
        }
        cursor.close();
        // The adapter receives the same list object, so rows appended to list later are seen once
        // the adapter is notified.
        adapterForPhoneInformation = new AdapterForPhoneInformation(list,database,this);
        recyclerView.setAdapter(adapterForPhoneInformation);
        recyclerView.setItemViewCacheSize(Integer.MIN_VALUE);
        Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        recyclerView.setItemViewCacheSize(2);

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // Ads start only after the asynchronous SDK initialization completes; adView.loadAd throws
        // if the layout has no view with the MaxAdView id.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                MaxAdView adView = findViewById(R.id.MaxAdView);
                adView.loadAd();


                LoadMaxInterstitialAd();
            }

        } );




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The back arrow enabled in onCreate arrives as android.R.id.home and closes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-queries the current topic and appends the rows to list without clearing it first, then
     * calls update on the adapter with 0, reattaches it and signals a full data change. It must
     * run after onCreate, because it relies on the static database, recyclerView and adapter that
     * onCreate sets.
     */
    public void selectQuotes() {
        Cursor cursor = database.rawQuery("Select * from Quotes where topic=?", new String[]{topicName});
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String myquote = cursor.getString(cursor.getColumnIndex("quote"));
            myquote = myquote.replaceAll("&#39;", "'").replaceAll("\\\\", "");
            String myauthor = cursor.getString(cursor.getColumnIndex("author"));
            myauthor = myauthor.replaceAll("\\\\", "");
            int favorite = Integer.parseInt(cursor.getString(cursor.getColumnIndex("favorite")));

            Log.d("phoneCode",myauthor+" "+myquote);

            ModelForPhoneInformation model = new ModelForPhoneInformation(id, myquote, myauthor,favorite);
            list.add(model);
            cursor.moveToNext();
        }
        cursor.close();
        Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        adapterForPhoneInformation.update(list, 0);
        recyclerView.setAdapter(adapterForPhoneInformation);
        adapterForPhoneInformation.notifyDataSetChanged();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating any items.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static list so rows from this topic are not carried into the next instance's
        // onCreate.
        list.clear();
    }

    /**
     * Each call builds a new MaxInterstitialAd bound to this activity, attaches the listener and
     * starts the first load; every later load goes through the listener callbacks on this same
     * instance.
     */
    public void LoadMaxInterstitialAd(){
        interstitialAd = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
        MaxAdListener maxAdListener = new MaxAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

                // Reset retry attempt
                retryAttempt = 0;

                // Only the first successful load is shown; loads triggered after a hide or failure
                // just keep an ad ready.
                if(adnumber==0)
                {
                    if(interstitialAd.isReady())
                    {
                        interstitialAd.showAd();
                        adnumber++;
                    }
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Interstitial ad failed to load
                // Retry with exponentially growing delays, capped at 64 seconds
                retryAttempt++;
                // The delay is 2 to the power min(6, retryAttempt) seconds: attempt 1 waits 2000
                // ms, attempt 3 waits 8000 ms, and attempt 6 or later waits 64000 ms.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                // The no-argument Handler binds to the calling thread's Looper, and the delayed
                // retry reloads the same interstitial instance.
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
            public void onAdDisplayFailed(MaxAd ad, final MaxError error)
            {
                // Interstitial ad failed to display; load the next ad.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad)
            {
                // Interstitial Ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }
        };

        // The listener is attached before the first loadAd so the result of that load reaches it.
        interstitialAd.setListener( maxAdListener );
        // Load the first ad
        interstitialAd.loadAd();
    }


}
