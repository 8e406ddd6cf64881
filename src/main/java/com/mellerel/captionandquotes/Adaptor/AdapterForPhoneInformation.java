/*
 * Shows quote rows in a RecyclerView and lets each row toggle its favorite flag in the SQLite
 * "Quotes" table, save the rendered row as a JPEG under the public Pictures folder, share the text
 * through a chooser, or copy it to the clipboard. onBindViewHolder wires all four buttons for each
 * row. The favorite handler writes through DatabaseForPhone's writable database, clears the list,
 * then calls selectQuotes on a freshly constructed screen object picked by whichFragment. The
 * constructors keep the caller's list object rather than a copy, so clearing it here also empties
 * the caller's list.
 */
package com.mellerel.captionandquotes.Adaptor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellerel.captionandquotes.Activity.Quotes_Actvity;
import com.mellerel.captionandquotes.Database.DatabaseForPhone;
import com.mellerel.captionandquotes.Fragment.FavoriteFragment;
import com.mellerel.captionandquotes.Fragment.Home;
import com.mellerel.captionandquotes.Fragment.RandomFragment;
import com.mellerel.captionandquotes.Model.ModelForPhoneInformation;
import com.mellerel.captionandquotes.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter over rows of the "Quotes" table. Each row shows a quote and its author with favorite,
 * save, share and copy buttons. whichFragment decides which screen's selectQuotes runs after a
 * favorite toggle: 1, 2 or 3, with any other value going to Quotes_Actvity.
 */
public class AdapterForPhoneInformation  extends RecyclerView.Adapter<AdapterForPhoneInformation.Viewholder>{

    /**
     * Stays 0 when the three-argument constructor is used, so favorite toggles then take the
     * default branch.
     */
    int whichFragment=0;
    /**
     * The initial empty list is replaced in both constructors by the list passed in, so adapter
     * and caller share one object.
     */
    ArrayList<ModelForPhoneInformation>list=new ArrayList<>();
    SQLiteDatabase database;
    Cursor cursor;
    Context context;

    //for copy and share clipboard
    private ClipboardManager myClipboard;
    /**
     * The clipboard service and the clip are fetched and rebuilt on every copy click.
     */
    private ClipData myClip;

    /**
     * Leaves whichFragment at 0.
     */
    public AdapterForPhoneInformation(ArrayList<ModelForPhoneInformation> list, SQLiteDatabase database, Context context) {
        this.context = context;
        this.database = database;
        this.list=list;

    }

    public AdapterForPhoneInformation(ArrayList<ModelForPhoneInformation> list, SQLiteDatabase database, Context context,int whichFragment) {
        this.context = context;
        this.database = database;
        this.whichFragment=whichFragment;
        this.list=list;
    }

// these code for update recycler view
    public void update(ArrayList<ModelForPhoneInformation>list,int whichFragment,int op){
        this.whichFragment=whichFragment;
        if(op==0){

            notifyItemInserted(getItemCount());

        }else{
            list.clear();

            notifyDataSetChanged();
        }
        notifyDataSetChanged();

    }



    //this update method is for callers that don't pass the value of whichFragment
    public void update(ArrayList<ModelForPhoneInformation>list,int op){
        if(op==0){
            notifyItemInserted(getItemCount());
        }else{
            list.clear();
            notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's XML layout params are not applied by
        // inflate.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_phonecode_information,null,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, final int position) {
        // position is captured as final by the click listeners below, so a click acts on the index
        // from this bind.
        holder.author.setText(list.get(position).getAuthor());
        holder.quote.setText(list.get(position).getQuote());
        // A Typeface is created from the asset on every bind, once for each of the two text views.
        holder.quote.setTypeface(Typeface.createFromAsset(context.getAssets(),"free_font.ttf"));
        holder.author.setTypeface(Typeface.createFromAsset(context.getAssets(),"free_font.ttf"));


        // for favorite
        if(list.get(position).getFavorite()==1){
            holder.favorite.setImageResource(R.drawable.ic_baseline_favorite_24);
        }else{
            holder.favorite.setImageResource(R.drawable.ic_baseline_favorite_border_24);
        }

        // Toggles 0 to 1 and 1 to 0; a favorite value other than 0 or 1 matches no case and the
        // click does nothing.
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // for change the favorite position, create the object of each fragment and activity
                Quotes_Actvity quotes=new Quotes_Actvity();
                Home home=new Home();
                RandomFragment randomFragment=new RandomFragment();
                FavoriteFragment favoriteFragment=new FavoriteFragment();
                // The model's favorite field is not changed here; after a successful write the
                // list is cleared and selectQuotes is called instead.
                int value=list.get(position).getFavorite();
                switch (value){
                    case 0:


                        // The row is matched by _id against the model's id, passed as a
                        // bound argument rather than concatenated.
                        database=DatabaseForPhone.getInstance(context).getWritableDatabase();
                        ContentValues contentValues=new ContentValues();
                        contentValues.put("favorite",1);
                        // update returns the number of rows changed, so n > 0 means a row with
                        // this id was found.
                        long n=database.update("Quotes",contentValues,"_id=?",new String[]{String.valueOf(list.get(position).getId())});
                        if(n>0){
                            holder.favorite.setImageResource(R.drawable.ic_baseline_favorite_24);
                            // The list is cleared only after a successful write; if no row
                            // matched, the list and the icon stay as they were, with no message on
                            // this path.
                            list.clear();
                            // Example: whichFragment 2 calls favoriteFragment.selectQuotes(2),
                            // while 0 from the three-argument constructor reaches
                            // quotes.selectQuotes().
                            switch (whichFragment){
                                case 1:
                                    home.selectQuotes(1);
                                    break;
                                case 2:
                                    favoriteFragment.selectQuotes(2);
                                    break;
                                case 3:
                                    randomFragment.selectQuotes(3);
                                    break;
                                default:
                                    quotes.selectQuotes();
                                    break;
                            }



                        }
                        break;

                    case 1:
                        database=DatabaseForPhone.getInstance(context).getWritableDatabase();
                        ContentValues contentValues1=new ContentValues();
                        contentValues1.put("favorite",0);
                       // Mirrors the favoriting path, writing favorite = 0 for the same _id.
                       long k=database.update("Quotes",contentValues1,"_id=?",new String[]{String.valueOf(list.get(position).getId())});
                        if(k>0){
                            holder.favorite.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                            list.clear();
                            switch (whichFragment){
                                case 1:
                                    home.selectQuotes(1);
                                    break;
                                case 2:
                                    favoriteFragment.selectQuotes(2);
                                    break;
                                case 3:
                                    randomFragment.selectQuotes(3);
                                    break;
                                default:
                                    quotes.selectQuotes();
                                    break;
                            }


                        }else{
                            Toast.makeText(context,"failed",Toast.LENGTH_SHORT).show();
                            holder.favorite.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                        }

                        break;
                }

            }
        });

//save image
        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures only the lv layout inside the row, not the whole item view; the
                // returned path is ignored here.
                getSaveImageFilePath(holder.lv_save);
            }
        });

        //share text
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared and copied text is the quote, a newline, then the author, read from the
                // TextViews as displayed.
                shareClicked(holder.quote.getText().toString()+"\n"+ holder.author.getText().toString());
            }
        });

        //copy text
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same quote-newline-author text that share sends.
                myClipboard=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                myClip= ClipData.newPlainText("text",holder.quote.getText().toString()+"\n"+ holder.author.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(context,"Text Copied",Toast.LENGTH_SHORT).show();
            }
        });



    }

    @Override
    public int getItemCount() {
        // The count is the live size of the shared list, so once it is cleared the adapter reports
        // zero rows until the list is refilled and notified.
        return list.size() ;
    }

    /**
     * Holds the views of row_phonecode_information: the quote goes in row_CodeTitle and the author
     * in row_CodeNumber.
     */
    public   class Viewholder extends RecyclerView.ViewHolder {


        TextView quote,author;

        ImageButton share,copy,favorite,save;

        LinearLayout linearLayout;
        RelativeLayout lv_save;


        public Viewholder(@NonNull View itemView) {
            super(itemView);

            quote=itemView.findViewById(R.id.row_CodeTitle);
            author=itemView.findViewById(R.id.row_CodeNumber);
            share=itemView.findViewById(R.id.share_id);
            copy=itemView.findViewById(R.id.copy_id);
            favorite=itemView.findViewById(R.id.favorite_id);
            save=itemView.findViewById(R.id.save_id);
            linearLayout=itemView.findViewById(R.id.linearlayout2);
            lv_save=itemView.findViewById(R.id.lv);


        }



    }

    public void updateQuote(String s, int position) {
    }



    //for share text
    private void shareClicked( String body) {
        // The subject carries a store link built from the package name plus a fixed line, and the
        // body is the quote text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id="+context.getPackageName()+"\nFROM All Mobile Secret Code 2020 ");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        safedk_Context_startActivity(context, Intent.createChooser(intent, "Share via"));
    }



    //this code for save image

    String getSaveImageFilePath(RelativeLayout relativeLayout) {
        // A failed mkdirs is only logged; the write below then fails and is caught.
        File root = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "All Quotes");
        if (!root.exists()) {
            if (!root.mkdirs()) {
                Log.d("all quotes", "Failed to create directory");
            }
        }
        // The name has one-second resolution, so a save at 14:03:09 gives a name ending
        // _140309.jpg, and two saves in the same second target the same path.
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "IMG_" + timeStamp + ".jpg";
        String filePath = root.getPath() + File.separator + fileName;
        Log.d("all quotes", "selected camera path " + filePath);




        // render the layout into a bitmap
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.buildDrawingCache();
        Bitmap bm = Bitmap.createBitmap(relativeLayout.getDrawingCache());

        relativeLayout.setDrawingCacheEnabled(false);
        relativeLayout.destroyDrawingCache();
        try {
            File file = new File(filePath);
            OutputStream fOutputStream = new FileOutputStream(file);
            // JPEG at quality 100; the toast is shown before flush and close run.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
            Toast.makeText(context,"Quote Saved in Internal storage/Pictures/All Quotes",Toast.LENGTH_LONG).show();
            fOutputStream.flush();
            fOutputStream.close();

        } catch (Exception e) {
            // Open or write errors are only printed, and the path is returned whether or not the
            // file was written.
            e.printStackTrace();
        }

        return filePath;
    }



    /**
     * Logs the call, ignores a null intent, and otherwise starts the activity from the given
     * context.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null){
            return;
        }
        context.startActivity(intent);
  }
}
