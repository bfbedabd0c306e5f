/*
 * Tests the memories section against StubServer, started on the stubs directory before each test.
 * The tests cover the server's count and news on Main, sign-up, login and logout, fetching
 * memories, favourites within a category, publishing, and profile edits. The helpers wait on the
 * views instead of sleeping for a fixed time. toast waits for a given toast text, counted waits
 * for the count shown on Main, and registered and update chain these for the usual sign-up and
 * fetch. Tests that need a silent server replace the AsyncTask executor, so requests are either
 * dropped or held until the test runs them.
 */
package com.sytatro.arbaeen.memories;

import static com.sytatro.arbaeen.Screens.clickRow;
import static com.sytatro.arbaeen.Screens.idle;
import static com.sytatro.arbaeen.Screens.launch;
import static com.sytatro.arbaeen.Screens.next;
import static com.sytatro.arbaeen.Screens.rows;
import static com.sytatro.arbaeen.Screens.title;
import static com.sytatro.arbaeen.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sytatro.arbaeen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MemoriesTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start(new File("stubs"));
        // These static fields outlive a single test. Clearing them means no test sees a reply,
        // count or news left by an earlier one, and memoriesFetched starts at zero.
        Main.res = "";
        Main.countServer = "";
        Main.news = "";
        Main.memoriesFetched = 0;
        Register.res = "";
        AddMemory.res = "";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void toast(String expected) throws InterruptedException {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The memories home, once the server's count has arrived. */
    private static Main counted(Main main, String number) throws InterruptedException {
        // The count text changes only when the server's reply arrives, so a match tells the caller
        // that the home has finished loading.
        waitFor(() -> text(main, R.id.number).equals(number));
        return main;
    }

    private static Main home(String number) throws InterruptedException {
        return counted(launch(Main.class, null).get(), number);
    }

    /** Fills in the sign-up form and sends it. */
    private static void signUp(Register register, String name, String user, String password, String email) {
        type(register, R.id.name, name);
        type(register, R.id.userName, user);
        type(register, R.id.password, password);
        type(register, R.id.email, email);
        register.findViewById(R.id.register).performClick();
    }

    /** Signs up from the home's register action and returns the home that Register opens. */
    private static Main registered(Main main, String user, String password) throws InterruptedException {
        main.findViewById(R.id.register).performClick();
        Register register = next(main, Register.class).get();
        signUp(register, "Ali", user, password, user + "@example.org");
        toast("You are signed up");
        // On success Register opens a new Main, which is awaited until it shows the count of 3.
        return counted(next(register, Main.class).get(), "3");
    }

    private static void update(Main main) throws InterruptedException {
        main.findViewById(R.id.updateMemories).performClick();
        toast("Memories updated");
        // After a fetch, the home's count of new memories falls to 0.
        counted(main, "0");
    }

    @Test
    public void theHomeShowsTheServersCountAndNews() throws InterruptedException {
        Main main = home("3");
        assertEquals("The mawkibs on the road from Najaf open this week.", text(main, R.id.lastNews));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
        // While logged out, login is offered and adding a memory is not.
        assertEquals(View.GONE, main.findViewById(R.id.addNew).getVisibility());
    }

    @Test
    public void fetchBeforeTheCountArrivesSaysThereIsNothingNew() {
        // The server does not answer: no request reaches it.
        ShadowPausedAsyncTask.overrideExecutor(request -> { });
        // With the executor dropping every task, the count never arrives. The latest dialog is
        // cancelled so the screen can be used.
        Main main = launch(Main.class, null).get();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        main.findViewById(R.id.updateMemories).performClick();
        idle();
        // With no count ever received, the update reports that there is nothing to fetch.
        assertEquals("There is nothing new to fetch", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringRefusesATakenNameAndAnEmptyField() throws InterruptedException {
        // After sign-up the home shows the user name and the add action. counted is called again
        // because the screen may still be loading.
        Main main = counted(registered(home("3"), "ali", "secret"), "3");
        assertEquals("ali", text(main, R.id.userName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.addNew).getVisibility());

        Register again = launch(Register.class, null).get();
        signUp(again, "Other Ali", "ali", "other", "other@example.org");
        // A second sign-up with a user name already taken is refused with its own message.
        toast("This user name is taken");
        type(again, R.id.userName, "ali2");
        type(again, R.id.email, "");
        again.findViewById(R.id.register).performClick();
        // With the name changed but the email emptied, the form is refused with a different
        // message.
        toast("Please fill in every field");
    }

    @Test
    public void logoutThenLoginWithTheRightPassword() throws InterruptedException {
        Main main = registered(home("3"), "sara", "secret");
        main.findViewById(R.id.exiteProfile).performClick();
        // Logging out starts a new Main, which has to load the count again and no longer offers
        // adding a memory.
        Main loggedOut = counted(next(main, Main.class).get(), "3");
        assertEquals(View.GONE, loggedOut.findViewById(R.id.addNew).getVisibility());

        loggedOut.findViewById(R.id.login).performClick();
        Login login = next(loggedOut, Login.class).get();
        // The login screen shows no email field.
        assertEquals(View.GONE, login.findViewById(R.id.email).getVisibility());
        type(login, R.id.userName, "sara");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        toast("Wrong user name or password");
        type(login, R.id.password, "secret");
        login.findViewById(R.id.login).performClick();
        // A successful login finishes Login. The wait holds until it does, and only then is the
        // Main it started taken.
        waitFor(login::isFinishing);
        Main loggedIn = counted(next(login, Main.class).get(), "3");
        assertEquals("sara", text(loggedIn, R.id.userName));
    }

    @Test
    public void updateStoresTheMemoriesAndTheCountFallsToZero() throws InterruptedException {
        update(home("3"));
        // A new home opened after the fetch also shows 0, so the fetched state outlasts the screen
        // that did the update.
        assertEquals("0", text(home("0"), R.id.number));
    }

    @Test
    public void aCategorysMemoryKeepsItsFavourite() throws InterruptedException {
        Main main = home("3");
        update(main);
        main.findViewById(R.id.categoryList).performClick();
        MemoryCategory categories = next(main, MemoryCategory.class).get();
        // The memories fetched by update fill the categories list, with three categories in this
        // order.
        assertEquals("On the road|In the mawkibs|In Karbala", rows(categories, R.id.memoryitem, R.id.titleofcategory));
        clickRow(categories, R.id.memoryitem, 2);
        ActivityController<MemoriesList> listScreen = next(categories, MemoriesList.class);
        MemoriesList list = listScreen.get();
        assertEquals("In Karbala", title(list));
        assertEquals("Reaching Karbala", rows(list, R.id.memoryitem, R.id.titleofmemory));

        clickRow(list, R.id.memoryitem, 0);
        ActivityController<ShowMemory> memory = next(list, ShowMemory.class);
        assertEquals("When the domes came into sight\nnobody could speak.\n______________\nReferences: \nThe walk of 2019",
                text(memory.get(), R.id.body));
        shadowOf(memory.get()).clickMenuItem(R.id.fav);
        // Pausing stores the favourite before the list's filter reads it.
        memory.pause();
        shadowOf(list).clickMenuItem(R.id.fav);
        assertEquals("Reaching Karbala", rows(list, R.id.memoryitem, R.id.titleofmemory));
        shadowOf(list).clickMenuItem(R.id.unread);
        // The opened memory now counts as read, so the unread filter shows nothing.
        assertEquals("", rows(list, R.id.memoryitem, R.id.titleofmemory));
        shadowOf(list).clickMenuItem(R.id.fav);
        // Pausing and resuming reloads the list with the favourites filter still chosen, and the
        // memory is still listed.
        listScreen.pause().resume();
        assertEquals("Reaching Karbala", rows(list, R.id.memoryitem, R.id.titleofmemory));
    }

    @Test
    public void anUpdateTheServerDoesNotAnswerGivesUpEachTime() throws InterruptedException {
        Main main = home("3");
        // The server does not answer: no request reaches it.
        ShadowPausedAsyncTask.overrideExecutor(request -> { });
        for (int attempt = 0; attempt < 2; attempt++) {
            // Clearing the toasts makes the second attempt wait for a new toast, not the one left
            // by the first attempt.
            ShadowToast.reset();
            main.findViewById(R.id.updateMemories).performClick();
            // Each attempt has to give up on its own; the second click does not hang on the first
            // unanswered request.
            toast("Could not reach the server");
        }
    }

    @Test
    public void aSignUpReplyThatCameAfterTheWaitGaveUpIsNotTakenForTheNextOne() throws InterruptedException {
        List<Runnable> held = new ArrayList<>();
        // Requests are collected in the list instead of being run, so the sign-up keeps waiting
        // until it gives up.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Register register = launch(Register.class, null).get();
        signUp(register, "Hasan", "hasan", "secret", "hasan@example.org");
        toast("Could not reach the server");

        // The server's "ok" arrives after the wait gave up; the same form is sent again.
        Thread late = new Thread(held.get(0));
        late.start();
        // Running the held task on its own thread and joining it delivers the server's reply after
        // the form has given up, but before the next send.
        late.join();
        // Passing null puts back normal execution for the second send.
        ShadowPausedAsyncTask.overrideExecutor(null);
        register.findViewById(R.id.register).performClick();
        // The late first request did register the name, so the second send is refused. The earlier
        // reply must not be shown in place of that refusal.
        toast("This user name is taken");
    }

    @Test
    public void aPublishedMemoryIsCountedAndFetchedAPrivateOneIsNot() throws InterruptedException {
        Main main = registered(home("3"), "reza2", "secret");
        // The count is awaited before fetching, so the update takes the three memories already on
        // the server and the count falls to 0.
        update(counted(main, "3"));
        // The private memory is sent first and the published one second; both get the same
        // confirmation.
        for (boolean publish : new boolean[]{false, true}) {
            main.findViewById(R.id.addNew).performClick();
            AddMemory add = next(main, AddMemory.class).get();
            type(add, R.id.memtitle, publish ? "Pole 1000" : "Only for me");
            type(add, R.id.membody, "We counted the poles\nall the way.");
            ((CheckBox) add.findViewById(R.id.publish)).setChecked(publish);
            add.findViewById(R.id.send).performClick();
            toast("Your memory is sent");
        }
        // A new home shows 1, because only the published memory counts as new.
        Main later = home("1");
        update(later);
        later.findViewById(R.id.categoryList).performClick();
        MemoryCategory categories = next(later, MemoryCategory.class).get();
        clickRow(categories, R.id.memoryitem, 0);
        // After the fetch, the first category lists the memory already there and the published
        // one, but not the private one.
        assertEquals("The first night|Pole 1000",
                rows(next(categories, MemoriesList.class).get(), R.id.memoryitem, R.id.titleofmemory));
    }

    @Test
    public void aProfileEditChangesThePassword() throws InterruptedException {
        Main main = registered(home("3"), "maryam2", "first");
        main.findViewById(R.id.editProfile).performClick();
        EditProfile edit = next(main, EditProfile.class).get();
        assertEquals("maryam2", text(edit, R.id.userPreview));
        // The edit screen shows the user name as a preview instead of an editable field, and
        // offers a new password.
        assertEquals(View.GONE, edit.findViewById(R.id.userName).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.newPassword).getVisibility());
        type(edit, R.id.newPassword, "second");
        edit.findViewById(R.id.update).performClick();
        toast("Your profile is saved");

        Login login = launch(Login.class, null).get();
        type(login, R.id.userName, "maryam2");
        type(login, R.id.password, "second");
        login.findViewById(R.id.login).performClick();
        // Logging in with the new password finishes Login, which shows that the change was stored.
        waitFor(login::isFinishing);
    }
}
