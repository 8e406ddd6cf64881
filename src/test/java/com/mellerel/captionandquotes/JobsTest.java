/*
 * Robolectric tests that drive the app as a user would, starting from MainActivity, tapping cards,
 * rows and menu items, then checking titles, list sizes, row text, database flags, clipboard,
 * toasts and started intents. Each test starts from the state set up in start(). Helpers then
 * flush the paused main looper after each action, so views and queued tasks are settled before
 * anything is asserted. Started activities are not launched by Robolectric: their intents are read
 * back from a queue and, where needed, built into a real activity by hand.
 */
package com.mellerel.captionandquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mellerel.captionandquotes.Activity.ExitActivity;
import com.mellerel.captionandquotes.Activity.MainActivity;
import com.mellerel.captionandquotes.Activity.Quotes_Actvity;
import com.mellerel.captionandquotes.Database.DatabaseForPhone;
import com.mellerel.captionandquotes.Fragment.BlankFragment;
import com.mellerel.captionandquotes.Fragment.FavoriteFragment;
import com.mellerel.captionandquotes.Fragment.Home;
import com.mellerel.captionandquotes.Fragment.RandomFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * One test a job of the app, each started from the launcher activity, then the rules the jobs rest
 * on, on the database that ships with the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobsTest {

    /**
     * Built fresh for every test by start() and shared by the helpers that click, press back or
     * open the menu.
     */
    MainActivity main;

    @Before
    public void start() throws Exception {
        // Each test is a new start of the app: the statics that a process would begin without go.
        Field instance = DatabaseForPhone.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the singleton makes getInstance build a new helper for this test's application
        // context instead of reusing one bound to an earlier test's.
        instance.set(null, null);
        // The list is static, so without clearing it the row counts asserted below would include
        // rows left by earlier tests.
        Quotes_Actvity.list.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Runs every task already due on the main looper without moving the clock, so work posted by a
     * click finishes before the next assertion. Delayed tasks stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The ids are tried in order and the first view found wins, so one helper serves Home,
     * Success, Categories, Favorites and a topic screen. It fails loudly when none of them is on
     * screen.
     */
    static RecyclerView list(AppCompatActivity activity) {
        for (int id : new int[] {R.id.rv_home, R.id.rv_random, R.id.FragmentRecyclerviewforPhone,
                R.id.rv_favorite, R.id.RecyclerviewforPhoneInformation}) {
            View view = activity.findViewById(id);
            if (view != null) {
                return (RecyclerView) view;
            }
        }
        throw new AssertionError("no list on screen");
    }

    /**
     * Works only for a row that is laid out: for any other position
     * findViewHolderForAdapterPosition gives null and this throws NullPointerException.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static void clickRow(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    void back() {
        main.onBackPressed();
        idle();
    }

    void openFavorites() {
        shadowOf(main).clickMenuItem(R.id.favorites);
        idle();
    }

    Quotes_Actvity openTopic(int row) {
        click(R.id.cv_categories);
        clickRow(list(main), row, R.id.linearlayout1);
        // The topic's intent is only recorded by Robolectric, so the activity is built and set up
        // here from that same intent to get its extras.
        Quotes_Actvity topic = Robolectric.buildActivity(Quotes_Actvity.class, nextStarted()).setup().get();
        idle();
        return topic;
    }

    /**
     * Takes the oldest recorded started intent off the queue, so each call returns the next one,
     * or null once the queue is empty.
     */
    Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startShowsHomeWithMotivationalQuotesAndCards() {
        assertEquals("Caption And Quotes", main.getTitle().toString());
        RecyclerView strip = list(main);
        // Four quotes in Home's strip, with row 0's quote and author checked against the database
        // that ships with the app.
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals("Small steps every day add up to a long road behind you.", text(strip, 0, R.id.row_CodeTitle));
        assertEquals("Mara Lind", text(strip, 0, R.id.row_CodeNumber));
        for (int id : new int[] {R.id.cv_random, R.id.cv_categories, R.id.cv_more, R.id.cv_rateUs, R.id.MaxAdView}) {
            assertTrue(main.findViewById(id).isShown());
        }
    }

    @Test
    public void successCardListsSuccessQuotesAndBackReturnsHome() {
        click(R.id.cv_random);
        assertEquals("Success Quotes", main.getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof RandomFragment);
        // Going from Home to Success adds Home to the back stack, so the single back() below
        // returns to Home and restores its title.
        assertEquals(3, list(main).getAdapter().getItemCount());
        back();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Home);
        assertEquals("Caption And Quotes", main.getTitle().toString());
    }

    @Test
    public void categoriesCardListsEveryTopicAndBackReturnsHome() {
        click(R.id.cv_categories);
        assertEquals("Categories", main.getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof BlankFragment);
        RecyclerView topics = list(main);
        assertEquals(4, topics.getAdapter().getItemCount());
        assertEquals("Success", text(topics, 1, R.id.row_PhoneName));
        back();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Home);
    }

    @Test
    public void topicRowOpensItsQuotesAndUpClosesThem() {
        Quotes_Actvity topic = openTopic(2);
        assertEquals("Life", topic.getSupportActionBar().getTitle().toString());
        RecyclerView quotes = list(topic);
        assertEquals(3, quotes.getAdapter().getItemCount());
        assertEquals("Life doesn't hand out a map, only a road.", text(quotes, 1, R.id.row_CodeTitle));
        // Simulates the action bar's up arrow, which the topic screen answers by finishing itself.
        topic.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(topic.isFinishing());
    }

    @Test
    public void favoritesMenuItemListsFavoriteQuotes() {
        openFavorites();
        assertEquals("Favorites", main.getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof FavoriteFragment);
        // Three quotes carry the favorite flag in the shipped database.
        // heartTogglesBothWaysOnEveryKindOfScreen relies on this count.
        assertEquals(3, list(main).getAdapter().getItemCount());
    }

    @Test
    public void heartMarksQuoteFavoriteInDatabaseAndRereadsList() {
        RecyclerView strip = list(main);
        // Position 1 on Home is the quote with _id 2. After the click the flag is set in the
        // database, the list is read again with the same four rows, and the filled heart is shown.
        clickRow(strip, 1, R.id.favorite_id);
        assertEquals(1, favorite(2));
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_baseline_favorite_24, heart(strip, 1));
    }

    /**
     * Reads the favorite column straight from the Quotes table for one _id, bypassing the screens.
     * moveToFirst is assumed to succeed, so an unknown _id fails at getInt.
     */
    static int favorite(int id) {
        Cursor cursor = DatabaseForPhone.getInstance(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery("select favorite from Quotes where _id=?", new String[] {String.valueOf(id)});
        cursor.moveToFirst();
        int favorite = cursor.getInt(0);
        cursor.close();
        return favorite;
    }

    /**
     * Tells which drawable resource the row's heart button is showing, filled or outlined.
     */
    static int heart(RecyclerView list, int position) {
        return shadowOf(((android.widget.ImageButton) list.findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.favorite_id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void copyPutsQuoteAndAuthorOnClipboard() {
        clickRow(list(main), 0, R.id.copy_id);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Small steps every day add up to a long road behind you.\nMara Lind",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The clipboard text is the quote, a newline, then the author, and a toast confirms the
        // copy.
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersChooserWithQuoteText() {
        clickRow(list(main), 0, R.id.share_id);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT, so the plain-text
        // payload is checked on the inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Small steps every day add up to a long road behind you.\nMara Lind",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesJpegOfTheQuoteCard() throws Exception {
        clickRow(list(main), 0, R.id.save_id);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "All Quotes").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        View card = list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv);
        // A decoded width equal to the card view's width shows the image was drawn from that view
        // at its on-screen size.
        assertEquals(card.getWidth(), BitmapFactory.decodeStream(new FileInputStream(saved[0])).getWidth());
        assertEquals("Quote Saved in Internal storage/Pictures/All Quotes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensStoreSearch() {
        click(R.id.cv_more);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the prefix is checked. The publisher name after pub: is not asserted.
        assertTrue(intent.getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void rateOpensThisAppInStore() {
        click(R.id.cv_rateUs);
        assertEquals("market://details?id=com.mellerel.captionandquotes", nextStarted().getDataString());
    }

    @Test
    public void backOnHomeStartsExitWhichClosesTheApp() {
        back();
        Intent exit = nextStarted();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Back on Home does not pop anything: it starts ExitActivity and finishes the launcher.
        assertTrue(main.isFinishing());
        // ExitActivity finishes and removes its task in onCreate, so it is already finishing once
        // setup returns.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void interstitialThatGetsNoAdRetriesWithGrowingDelay() {
        // Home asked for an interstitial at start and the stand-in has none: a retry is waiting,
        // and when it fails too the next one waits 4 s.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The next scheduled task is the pending retry. idleFor advances the clock exactly to its
        // due time so that task runs.
        long retry = looper.getNextScheduledTaskTime().toMillis();
        looper.idleFor(Duration.ofMillis(retry - SystemClock.uptimeMillis()));
        // The interstitial's load fails again at that retry, so a further retry is scheduled 4000
        // ms after the first one ran. For example, a retry due at 1000 ms leaves the next one at
        // 5000 ms.
        assertEquals(retry + 4000, looper.getNextScheduledTaskTime().toMillis());
    }

    // The rules and branches the jobs rest on.

    @Test
    public void heartTogglesBothWaysOnEveryKindOfScreen() {
        // Home (whichFragment 1): the first quote is a favorite; the heart takes it off.
        clickRow(list(main), 0, R.id.favorite_id);
        // Quote _id 1 starts as a favorite, so this click clears the flag. Home keeps showing all
        // four rows.
        assertEquals(0, favorite(1));
        assertEquals(R.drawable.ic_baseline_favorite_border_24, heart(list(main), 0));
        assertEquals(4, list(main).getAdapter().getItemCount());
        // Success (3): on, then off.
        click(R.id.cv_random);
        // On Success, row 1 is the quote with _id 6. It is set and then cleared, and the list
        // stays at 3 rows.
        toggleTwice(list(main), 1, 6, 3);
        // Favorites (2): taking one off drops its row.
        openFavorites();
        clickRow(list(main), 0, R.id.favorite_id);
        assertEquals(0, favorite(5));
        // Favorites began with 3 rows. _id 1 was already cleared on Home, leaving 2, and clearing
        // _id 5 here drops it to 1.
        assertEquals(1, list(main).getAdapter().getItemCount());
        // A topic's quotes (the adapter's default): on, then off.
        back();
        // The first back leaves Favorites for Success, the second leaves Success for Home, where
        // the categories card is available to openTopic.
        back();
        Quotes_Actvity topic = openTopic(2);
        // Row 1 of the Life topic is the quote with _id 9, and the topic list keeps its 3 rows.
        toggleTwice(list(topic), 1, 9, 3);
    }

    /**
     * Turns the flag on and back off, checking the database and the icon after each click. The
     * list must keep the same row count throughout.
     */
    static void toggleTwice(RecyclerView list, int position, int id, int rows) {
        clickRow(list, position, R.id.favorite_id);
        assertEquals(1, favorite(id));
        assertEquals(R.drawable.ic_baseline_favorite_24, heart(list, position));
        clickRow(list, position, R.id.favorite_id);
        assertEquals(0, favorite(id));
        assertEquals(R.drawable.ic_baseline_favorite_border_24, heart(list, position));
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void quotesShowWithEntitiesAndBackslashesCleaned() {
        // The expected text has plain apostrophes and quotation marks, with no HTML entities or
        // backslashes left in it.
        assertEquals("Don't wait for the perfect moment; make this one count.", text(list(main), 1, R.id.row_CodeTitle));
        click(R.id.cv_random);
        assertEquals("Call it \"luck\" if you like; it was practice.", text(list(main), 1, R.id.row_CodeTitle));
    }

    @Test
    public void storeLinksFallBackToTheWebWhereNoStoreAppAnswers() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. With no handler for market: links registered, the app falls
        // back to the web URLs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // A browser registered for http and https gives the fallback intents somewhere to resolve,
        // so they end up in the started queue.
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        click(R.id.cv_more);
        // The whole URL is compared exactly as the app builds it, query string included.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en&hl=en", nextStarted().getDataString());
        click(R.id.cv_rateUs);
        assertEquals("http://play.google.com/store/apps/details?id=com.mellerel.captionandquotes", nextStarted().getDataString());
    }

    @Test
    public void screensOpenedAgainShowEachRowOnce() {
        click(R.id.cv_categories);
        openFavorites();
        back();
        // Back from Favorites rebuilds the Categories view. A count of 4 rather than 8 shows the
        // list was not appended to a second time.
        assertEquals(4, list(main).getAdapter().getItemCount()); // Categories
        back();
        assertEquals(4, list(main).getAdapter().getItemCount()); // Home
        click(R.id.cv_random);
        openFavorites();
        back();
        // The same check for Success after it comes back from Favorites: 3 rows, not 6.
        assertEquals(3, list(main).getAdapter().getItemCount()); // Success
        openFavorites();
        // Favorites opened a second time also shows its 3 rows only once.
        assertEquals(3, list(main).getAdapter().getItemCount()); // Favorites
    }
}
