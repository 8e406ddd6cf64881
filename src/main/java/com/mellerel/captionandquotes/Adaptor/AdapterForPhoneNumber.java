/*
 * Lists topics in a RecyclerView; tapping a row opens Quotes_Actvity for that topic. Each bind
 * sets the topic text and font and installs a click listener on the row's linearlayout1, which
 * builds an intent carrying the topic's id and displayed name and starts it through a logging
 * wrapper.
 */
package com.mellerel.captionandquotes.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellerel.captionandquotes.Activity.Quotes_Actvity;
import com.mellerel.captionandquotes.Model.ModelPhoneName;
import com.mellerel.captionandquotes.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class AdapterForPhoneNumber extends RecyclerView.Adapter<AdapterForPhoneNumber.Viewholder>{

    ArrayList<ModelPhoneName>list=new ArrayList<>();
    SQLiteDatabase database;
    Cursor cursor;
    Context context;
    public AdapterForPhoneNumber(ArrayList<ModelPhoneName> list, SQLiteDatabase database, Context context) {
        this.context = context;
        this.database = database;
        this.list=list;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the row root's XML layout params are not applied by inflate.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_phonename,null,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, final int position) {
        holder.topic.setText(list.get(position).getTopic());
        // A Typeface is created from the asset on every bind.
        holder.topic.setTypeface(Typeface.createFromAsset(context.getAssets(),"free_font.ttf"));

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Quotes_Actvity.class);
                // The extras are keyed "PhoneId" and "PhoneName"; the id comes from the model at
                // the bound position and the name from the TextView as displayed.
                intent.putExtra("PhoneId",list.get(position).getTopicId());
                intent.putExtra("PhoneName",holder.topic.getText().toString());
                safedk_Context_startActivity(context, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }

    /**
     * Holds the topic text from row_PhoneName and the clickable container linearlayout1.
     */
    public   class Viewholder extends RecyclerView.ViewHolder{

        TextView topic;
        LinearLayout linearLayout;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            topic=itemView.findViewById(R.id.row_PhoneName);
            linearLayout=itemView.findViewById(R.id.linearlayout1);

        }
    }



    /**
     * Logs the call, skips a null intent, and otherwise starts the activity from the adapter's
     * context.
     */
    private static void safedk_Context_startActivity(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null){
            return;
        }
        context.startActivity(intent);
  }
}
