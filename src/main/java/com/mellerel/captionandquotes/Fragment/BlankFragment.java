/*
 * Shows every row of the Topics table in a one-column grid. onCreateView opens the shared database
 * and turns each row's topic and _id into a ModelPhoneName in list. It gives list and the open
 * database to AdapterForPhoneNumber. It then starts the ad SDK, and once initialization reports
 * back it loads the banner from the view it just inflated.
 */
package com.mellerel.captionandquotes.Fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.mellerel.captionandquotes.Adaptor.AdapterForPhoneNumber;
import com.mellerel.captionandquotes.Database.DatabaseForPhone;
import com.mellerel.captionandquotes.Model.ModelPhoneName;
import com.mellerel.captionandquotes.R;

import java.util.ArrayList;

import javax.security.auth.callback.Callback;

public class BlankFragment extends Fragment {

    SQLiteDatabase database;
    ArrayList<ModelPhoneName>list;
    AdapterForPhoneNumber adapterForPhoneNumber;
    RecyclerView recyclerView;
    /**
     * Static, so a callback passed to setCallback on any instance replaces the one every instance
     * sees.
     */
    public static Callback mCallback;
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
    public BlankFragment() {
        super();
        // Required empty public constructor
        list=new ArrayList<ModelPhoneName>();


    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_blank, container, false);
        getActivity().setTitle("Categories");
        // getInstance returns the one helper also used by Home and FavoriteFragment, so all of
        // them read the same database.
        DatabaseForPhone databaseForPhone = DatabaseForPhone.getInstance(getContext());
        database = databaseForPhone.getWritableDatabase();

        recyclerView = view.findViewById(R.id.FragmentRecyclerviewforPhone);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        Cursor cursor = database.rawQuery("select * from Topics", null);
        cursor.moveToFirst();
        // list is emptied first, so running onCreateView again on this instance (back from a
        // screen opened over it) shows every topic once.
        list.clear();
        // The loop runs getCount times and reads each row before moveToNext. An empty Topics table
        // gives a count of 0, so list stays empty and the adapter gets no items.
        for (int i = 0; i < cursor.getCount(); i++) {
            String topic = cursor.getString(cursor.getColumnIndex("topic"));
            String topicId = cursor.getString(cursor.getColumnIndex("_id"));
            cursor.moveToNext();
            ModelPhoneName modelForPhone = new ModelPhoneName(topic, topicId);


            list.add(modelForPhone);
        }
        cursor.close();
        adapterForPhoneNumber = new AdapterForPhoneNumber(list, database, getContext());
        recyclerView.setAdapter(adapterForPhoneNumber);

        // The "max" mediation provider is set before initializeSdk. The banner is looked up in the
        // captured view only inside the completion callback.
        AppLovinSdk.getInstance(getContext()).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( getContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                MaxAdView adView = view.findViewById(R.id.MaxAdView);
                adView.loadAd();
            }
        } );
        return view;
    }


}
