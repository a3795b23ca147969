/*
 * Runs a virtual-pet home-screen widget by answering broadcast clicks. createButtonsRemoteViews
 * gives the four buttons and the pet area broadcast PendingIntents, each carrying an action string
 * and the widget id. onReceive matches the action and either rebuilds the buttons for another menu
 * page or calls a do* handler. A handler fetches the Pet and its PetView from the PetWidgetApp
 * application object, changes the pet, asks the application to save it, installs a new view state
 * and pushes RemoteViews through AppWidgetManager. Each handler returns a boolean that becomes a
 * click result for sound and vibration. Mini games keep their progress in the view's state object
 * and return to the main menu through a delayed Handler post.
 */
package com.solvonex.widgets.digipet;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalnonex.tamago.R;
import com.solvonex.widgets.digipet.activity.EvoTreeActivity;
import com.solvonex.widgets.digipet.activity.GuideActivity;
import com.solvonex.widgets.digipet.activity.PetViewActivity;
import com.solvonex.widgets.digipet.activity.PetsListActivity;
import com.solvonex.widgets.digipet.activity.SettingsNewActivity;
import com.solvonex.widgets.digipet.bluetooth.BluetoothBattle;
import com.solvonex.widgets.digipet.gamerule.PetConstants;
import com.solvonex.widgets.digipet.gamerule.PetUtils;
import com.solvonex.widgets.digipet.utils.Utils;
import com.solvonex.widgets.digipet.view.EggState;
import com.solvonex.widgets.digipet.view.PetCleanState;
import com.solvonex.widgets.digipet.view.PetFeedState;
import com.solvonex.widgets.digipet.view.PetGameOneState;
import com.solvonex.widgets.digipet.view.PetGameThreeState;
import com.solvonex.widgets.digipet.view.PetGameTwoState;
import com.solvonex.widgets.digipet.view.PetHealState;
import com.solvonex.widgets.digipet.view.PetMoodState;
import com.solvonex.widgets.digipet.view.PetNormalState;
import com.solvonex.widgets.digipet.view.PetSleepState;
import com.solvonex.widgets.digipet.view.PetTrainState;
import com.solvonex.widgets.digipet.view.PetView;

/**
 * The platform normally builds a new receiver object for each manifest-declared broadcast, so the
 * instance fields here live only as long as one onReceive call and its posted runnables. Pet data
 * and views that must survive between clicks are held by PetWidgetApp and looked up by widget id.
 */
public class PetWidgetProvider extends AppWidgetProvider {

    /**
     * Log tag used by every Log.d call in this class.
     */
    private static final String TAG = "PetWidgetProvider";
    /**
     * Compile-time switch around every Log.d call; while it is true, all of these calls run,
     * including the ones inside game and update paths.
     */
    private static final boolean DEBUG = true;

    /**
     * Action bound to the move_area view, the tap area over the pet drawing, in every button mode;
     * onReceive sends it to doViewClick.
     */
    protected static final String ACTION_CLICK_MOVE_AREA = "ACTION_CLICK_MOVE_AREA";

    // Main
    protected static final String ACTION_CLICK_BUTTON_NEXT1 = "ACTION_CLICK_BUTTON_NEXT1";
    /**
     * NEXT1, NEXT2 and NEXT3 rotate the main pages MAIN_1 to MAIN_2 to MAIN_3 and back to MAIN_1;
     * BACK and PREVIOUS both jump straight to MAIN_1. FEED, PLAY and BATTLE open the food, play
     * and battle pages, while DETAILS opens PetViewActivity.
     */
    protected static final String ACTION_CLICK_BUTTON_NEXT2 = "ACTION_CLICK_BUTTON_NEXT2";
    protected static final String ACTION_CLICK_BUTTON_NEXT3 = "ACTION_CLICK_BUTTON_NEXT3";
    protected static final String ACTION_CLICK_BUTTON_BACK = "ACTION_CLICK_BUTTON_BACK";
    protected static final String ACTION_CLICK_BUTTON_PLAY = "ACTION_CLICK_BUTTON_PLAY";
    protected static final String ACTION_CLICK_BUTTON_PREVIOUS = "ACTION_CLICK_BUTTON_PREVIOUS";
    protected static final String ACTION_CLICK_BUTTON_FEED = "ACTION_CLICK_BUTTON_FEED";
    protected static final String ACTION_CLICK_BUTTON_BATTLE = "ACTION_CLICK_BUTTON_BATTLE";
    protected static final String ACTION_CLICK_BUTTON_DETAILS = "ACTION_CLICK_BUTTON_DETAILS";

    // 1st
    protected static final String ACTION_CLICK_BUTTON_CLEAN = "ACTION_CLICK_BUTTON_CLEAN";
    /**
     * Care actions placed on the MAIN_2 page; each runs a handler whose boolean result picks the
     * OK or NOK click sound.
     */
    protected static final String ACTION_CLICK_BUTTON_LAMP = "ACTION_CLICK_BUTTON_LAMP";
    protected static final String ACTION_CLICK_BUTTON_HEAL = "ACTION_CLICK_BUTTON_HEAL";

    // 2nd
    protected static final String ACTION_CLICK_BUTTON_EVOTREE = "ACTION_CLICK_BUTTON_EVOTREE";
    /**
     * Actions for the MAIN_3 page, which binds EVOTREE, HELP and SETTING; each opens an activity
     * for the current widget.
     */
    protected static final String ACTION_CLICK_BUTTON_SETTING = "ACTION_CLICK_BUTTON_SETTING";
    protected static final String ACTION_CLICK_BUTTON_HELP = "ACTION_CLICK_BUTTON_HELP";
    protected static final String ACTION_CLICK_BUTTON_SHARE = "ACTION_CLICK_BUTTON_SHARE";

    // Food
    protected static final String ACTION_CLICK_BUTTON_FOOD_A = "ACTION_CLICK_BUTTON_FOOD_A";
    /**
     * Food page actions; onReceive routes A, B and C to doEatFoodA, doEatFoodB and doEatFoodC.
     */
    protected static final String ACTION_CLICK_BUTTON_FOOD_B = "ACTION_CLICK_BUTTON_FOOD_B";
    protected static final String ACTION_CLICK_BUTTON_FOOD_C = "ACTION_CLICK_BUTTON_FOOD_C";

    // Play
    protected static final String ACTION_CLICK_BUTTON_GAME1 = "ACTION_CLICK_BUTTON_GAME1";
    /**
     * Play page actions; each starts one mini game and switches the buttons to that game's mode.
     */
    protected static final String ACTION_CLICK_BUTTON_GAME2 = "ACTION_CLICK_BUTTON_GAME2";
    protected static final String ACTION_CLICK_BUTTON_GAME3 = "ACTION_CLICK_BUTTON_GAME3";

    // Battle
    protected static final String ACTION_CLICK_BUTTON_TRAIN = "ACTION_CLICK_BUTTON_TRAIN";
    /**
     * Battle action strings; the battle page binds TRAIN, LOCAL and FOREIGN, and onReceive also
     * routes BLUETOOTH to doBattleBluetooth.
     */
    protected static final String ACTION_CLICK_BUTTON_WIFI = "ACTION_CLICK_BUTTON_WIFI";
    protected static final String ACTION_CLICK_BUTTON_FOREIGN = "ACTION_CLICK_BUTTON_FOREIGN";
    protected static final String ACTION_CLICK_BUTTON_LOCAL = "ACTION_CLICK_BUTTON_LOCAL";
    protected static final String ACTION_CLICK_BUTTON_BLUETOOTH = "ACTION_CLICK_BUTTON_BLUETOOTH";

    /**
     * Button modes passed to createButtonsRemoteViews, which uses them in two parallel switches to
     * pick the four button actions and the four button icons. The values only have to be distinct;
     * a value outside 1 to 10 matches no case.
     */
    protected static final int BUTTON_MODE_MAIN_1 = 1;
    protected static final int BUTTON_MODE_MAIN_2 = 2;
    protected static final int BUTTON_MODE_MAIN_3 = 3;
    protected static final int BUTTON_MODE_FOOD = 4;
    protected static final int BUTTON_MODE_BATTLE = 5;
    protected static final int BUTTON_MODE_DETAIL = 6;
    protected static final int BUTTON_MODE_GAME_1 = 7;
    protected static final int BUTTON_MODE_GAME_2 = 8;
    protected static final int BUTTON_MODE_GAME_3 = 9;
    protected static final int BUTTON_MODE_PLAY = 10;

    /**
     * Answer buttons inside a running game. onReceive maps BTN1, BTN2 and BTN3 to user options 0,
     * 1 and 2 for the matching doContinueGame method.
     */
    protected static final String ACTION_CLICK_BUTTON_GAME1_BTN1 = "ACTION_CLICK_BUTTON_GAME1_BTN1";
    protected static final String ACTION_CLICK_BUTTON_GAME1_BTN2 = "ACTION_CLICK_BUTTON_GAME1_BTN2";
    protected static final String ACTION_CLICK_BUTTON_GAME1_BTN3 = "ACTION_CLICK_BUTTON_GAME1_BTN3";
    protected static final String ACTION_CLICK_BUTTON_GAME2_BTN1 = "ACTION_CLICK_BUTTON_GAME2_BTN1";
    protected static final String ACTION_CLICK_BUTTON_GAME2_BTN2 = "ACTION_CLICK_BUTTON_GAME2_BTN2";
    protected static final String ACTION_CLICK_BUTTON_GAME2_BTN3 = "ACTION_CLICK_BUTTON_GAME2_BTN3";
    protected static final String ACTION_CLICK_BUTTON_GAME3_BTN1 = "ACTION_CLICK_BUTTON_GAME3_BTN1";
    protected static final String ACTION_CLICK_BUTTON_GAME3_BTN2 = "ACTION_CLICK_BUTTON_GAME3_BTN2";
    protected static final String ACTION_CLICK_BUTTON_GAME3_BTN3 = "ACTION_CLICK_BUTTON_GAME3_BTN3";

    /**
     * Bound to button_a in each game mode; the matching doCancelGame handler returns the view to
     * the normal state and the MAIN_1 buttons without recording a result.
     */
    protected static final String ACTION_CLICK_BUTTON_GAME1_CANCEL = "ACTION_CLICK_BUTTON_GAME1_CANCEL";
    protected static final String ACTION_CLICK_BUTTON_GAME2_CANCEL = "ACTION_CLICK_BUTTON_GAME2_CANCEL";
    protected static final String ACTION_CLICK_BUTTON_GAME3_CANCEL = "ACTION_CLICK_BUTTON_GAME3_CANCEL";

    /**
     * Click result codes. onReceive stores one in mClickId for every action and then passes it to
     * playShortClickSound and the vibration check; MUTE means neither sound nor vibration.
     */
    private static final int CLICK_MUTE = 99;
    private static final int CLICK_OK = 100;
    private static final int CLICK_NOK = 101;
    private static final int CLICK_HAPPY = 102;
    /**
     * Static, so it is shared by all receiver instances and all widgets in the process and
     * restarts at 0 whenever the process does. Only doEatFoodB's next-pet path reads and advances
     * it.
     */
    private static int mPetArrIndex = 0;

    /**
     * Assigned only by playClickSound, which keeps the player so its seek-complete callback can
     * start it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Vibrator service, fetched once per receiver instance on the first non-null action.
     */
    private Vibrator myVib;
    /**
     * Result of the last handled click, set in every branch of onReceive before the sound and
     * vibration step reads it.
     */
    private int mClickId;
    /**
     * Created lazily when a game ends. A Handler built with no arguments binds to the current
     * thread's Looper, and onReceive runs on the main thread, so the delayed end-of-game runnables
     * also run there.
     */
    private Handler myHandler;
    /**
     * Game 1 waits 2000 ms before its end screen returns to the main menu; END_GAME2_DELAY, 2 ×
     * 2000 = 4000 ms, is used by games 2 and 3 and by game 3 taps on the pet area.
     */
    private static final int END_GAME_DELAY = 2000;
    private static final int END_GAME2_DELAY = END_GAME_DELAY * 2;

    /**
     * Runs when the first instance of this widget is placed. It draws nothing itself; it only
     * raises NeedFullUpdate on the application object, and nothing in this class clears that flag.
     */
    @Override
    public void onEnabled(Context context) {
        if (DEBUG)
            Log.d(TAG, "OonEnabled");
        super.onEnabled(context);

        // getApplication returns a Context, so the result is cast back to PetWidgetApp through
        // getApplicationContext before the flag is set.
        Context appcontext = PetWidgetApp.getApplication();
        ((PetWidgetApp) appcontext.getApplicationContext()).NeedFullUpdate = true;
    }

    @Override
    public void onDisabled(Context context) {
        if (DEBUG)
            Log.d(TAG, "onDisabled");
        super.onEnabled(context);
    }
    /**
     * For each removed widget id, asks the application object to drop that widget's data; an empty
     * array does nothing.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        if (DEBUG)
            Log.d(TAG, "onDeleted");

        for (int x : appWidgetIds) {
            ((PetWidgetApp) context.getApplicationContext()).DeleteWidget(x);
        }
    }

    /**
     * Builds no RemoteViews for the ids passed in; like onEnabled, it only raises NeedFullUpdate
     * on the application object.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        if (DEBUG)
            Log.d(TAG, "OnUpdate NeedFullUpdate");

        Context appcontext = PetWidgetApp.getApplication();
        ((PetWidgetApp) appcontext.getApplicationContext()).NeedFullUpdate = true;

    }

    /**
     * Empties the pet's poops and makes it happier. As in most handlers below, an egg only gets a
     * "wait to hatch" toast and false; a hatched pet whose view is busy with an animation or game
     * gets false without a toast; only an idle pet is changed, and the result is true.
     */
    private boolean doClean(Context context, int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;

        // The egg test and the non-egg test that follows are exact complements, so an egg never
        // reaches the action code.
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        }
        if (pet.getPetType() != PetConstants.TYPE_EGG) {
            // The idle gate keeps a click from replacing an animation or game state that is still
            // running; a refused click returns false, which onReceive turns into the NOK sound.
            if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                pet.setPoops(0);
                pet.moreHappy();
                ((PetWidgetApp) context.getApplicationContext())
                        .SavePet(pet.getWidgetId());
                // The pet is saved before the clean animation is installed, so the stored data
                // already has zero poops while the animation plays.
                PetCleanState cleanState = new PetCleanState(pv, pet.getPetId());
                pv.setState(cleanState);
                result = true;
            }
        }
        return result;
    }

    /**
     * Toggles the lamp for an idle, hatched pet. Either way the lamp flag flips, a pet that needs
     * sleep is set sleeping with a PetSleepState, the pet is saved, and the background is redrawn:
     * the night image when the lamp goes off, the day image when it comes on.
     */
    private boolean doLampOnOff(Context context,
                                AppWidgetManager appWidgetManager, int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        }
        if (pet.getPetType() != PetConstants.TYPE_EGG) {
            if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                RemoteViews rv = null;
                // Lamp currently on, so this branch switches it off.
                if (pet.isLampOn() == true) {
                    pet.setLampOn(false);
                    // Only a pet that needs sleep is put to sleep; otherwise the lamp changes but
                    // the view state is left as it is.
                    if (pet.needSleep()) {
                        pet.setSleeping(true);
                        // The boolean passed to PetSleepState follows the new lamp state: false
                        // here after switching off, true in the other branch after switching on.
                        PetSleepState sleep = new PetSleepState(pv, pet.getPetId(),
                                false);
                        pv.setState(sleep);
                    }
                    // Passing true makes createBackgroundRemoViews look up the "_night" variant of
                    // the pet's background drawable.
                    rv = createBackgroundRemoViews(null, context,
                            pet.getBgId(), true);

                    // Cancel Sleeping alert
                    NotificationManager mNM = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // The notification tag is the NOTI_LIGHT_OFF constant as a string and the id
                    // is the widget id, so only this widget's light-off alert is cancelled.
                    String appId = String.valueOf(PetConstants.NOTI_LIGHT_OFF);
                    mNM.cancel(appId, pet.getWidgetId());

                } else {
                    pet.setLampOn(true);
                    if (pet.needSleep()) {
                        pet.setSleeping(true);
                        PetSleepState sleep = new PetSleepState(pv, pet.getPetId(),
                                true);
                        pv.setState(sleep);
                    }
                    // Passing false selects the plain day background name for the same background
                    // id.
                    rv = createBackgroundRemoViews(null, context,
                            pet.getBgId(), false);
                }
                ((PetWidgetApp) context.getApplicationContext())
                        .SavePet(pet.getWidgetId());
                if (rv != null) {
                    // One call pushes the background change built above for this widget only.
                    appWidgetManager.updateAppWidget(appWidgetId, rv);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Heals only an injured pet: it cancels the injury notification, clears the injury, saves and
     * plays the heal animation, returning true. An idle pet that is not injured plays the reject
     * mood instead and the method returns false, so the click sounds NOK.
     */
    private boolean doHeal(Context context, int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;

        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        }
        if (pet.getPetType() != PetConstants.TYPE_EGG) {
            if (PetUtils.isIdleState(pv.getCurrentViewState())) {

                // Check injury first.
                if (pet.getStatus() == PetConstants.STATE_INJURY) {

                    // Cancel injury alert
                    NotificationManager mNM = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    String appId = String.valueOf(PetConstants.NOTI_INJURY);
                    // Tag plus widget id identify this widget's injury alert; other widgets'
                    // alerts stay.
                    mNM.cancel(appId, pet.getWidgetId());

                    pet.injury(false);
                    ((PetWidgetApp) context.getApplicationContext())
                            .SavePet(pet.getWidgetId());
                    PetHealState heal = new PetHealState(pv, pet.getPetId());
                    pv.setState(heal);
                    result = true;
                } else {
                    // The pet visibly refuses, but result stays false, so the NOK sound still
                    // plays.
                    PetMoodState mood = new PetMoodState(pv, pet.getPetId(), PetMoodState.STATE_REJECT);
                    pv.setState(mood);
                }
            }
        }
        return result;
    }

    /**
     * Feeds meat to an idle, hatched pet whose energy is below ENERGY_TO_FULL. The pet is fed and
     * saved, the eating animation starts, and the energy bar and mood icon are redrawn. A pet at
     * or above ENERGY_TO_FULL plays the reject mood and the method returns false.
     */
    private boolean doEatFoodA(Context context,
                               AppWidgetManager appWidgetManager, int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        }
        if (pet.getPetType() != PetConstants.TYPE_EGG) {
            if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                // Energy equal to ENERGY_TO_FULL already counts as full, so the pet refuses the
                // food.
                if (pet.getEnergy() < PetConstants.ENERGY_TO_FULL) {
                    pet.feed(PetConstants.FOOD_ID_MEAT);
                    ((PetWidgetApp) context.getApplicationContext())
                            .SavePet(pet.getWidgetId());

                    PetFeedState eatFood = new PetFeedState(pv, pet.getPetId(), PetConstants.FOOD_ID_MEAT);
                    pv.setState(eatFood);

                    // The energy bar and mood icon are written into the same RemoteViews, so one
                    // updateAppWidget call carries both changes.
                    RemoteViews rv = createEnergyRemoViews(null, context, pet);
                    rv = createMoodRemoViews(rv, context, pet);
                    appWidgetManager.updateAppWidget(appWidgetId, rv);

                    // The food alert is cleared only if this meal lifted energy to ENERGY_TO_SAD
                    // or more; a meal that leaves energy below that line keeps the notification.
                    if (pet.getEnergy() >= PetConstants.ENERGY_TO_SAD) {
                        NotificationManager mNM = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        String appId = String.valueOf(PetConstants.NOTI_FOOD);
                        mNM.cancel(appId, pet.getWidgetId());
                    }
                    result = true;
                } else {
                    PetMoodState mood = new PetMoodState(pv, pet.getPetId(), PetMoodState.STATE_REJECT);
                    pv.setState(mood);
                }
            }
        }
        return result;
    }

    /**
     * With the pref_key_next_pet preference on, this button switches the pet to the next id from a
     * per-version id table instead of feeding it. With the preference off, it feeds vegetables
     * under the same rules as doEatFoodA.
     */
    private boolean doEatFoodB(Context context,
                               AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean enable_next_pet = settings.getBoolean(context
                        .getString(R.string.pref_key_next_pet),
                false);
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (enable_next_pet) {
            // The pet's version picks which id table to read; for any version other than 1 to 4,
            // nextPetId stays 1000 and is passed to evolute as is.
            int version = PetUtils.getVersion(pet.getPetId());
            int nextPetId = 1000;
            if (version == 1) {
                // The same static index is used whatever the version, so switching between widgets
                // of different versions continues from the shared position.
                nextPetId = PetConstants.PET1_ID_ARR[mPetArrIndex];
            } else if (version == 2) {
                nextPetId = PetConstants.PET2_ID_ARR[mPetArrIndex];
            } else if (version == 3) {
                nextPetId = PetConstants.PET3_ID_ARR[mPetArrIndex];
            } else if (version == 4) {
                nextPetId = PetConstants.PET4_ID_ARR[mPetArrIndex];
            }
            pet.evolute(nextPetId);
            // This path has no egg or idle check: it always calls evolute, installs a normal view
            // state over whatever was running, saves and returns true.
            PetNormalState normal = new PetNormalState(pv, pet.getPetId(), false);
            pv.setState(normal);
            ((PetWidgetApp) context.getApplicationContext()).SavePet(
                    appWidgetId);
            // The wrap uses PET1_ID_ARR's length whichever table was read. For example, with a
            // length of 4 the index runs 0, 1, 2, 3 and then resets to 0.
            mPetArrIndex++;
            if (mPetArrIndex >= PetConstants.PET1_ID_ARR.length) {
                mPetArrIndex = 0;
            }
            result = true;

        } else {
            if (pet.getPetType() == PetConstants.TYPE_EGG) {
                Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);

            }
            if (pet.getPetType() != PetConstants.TYPE_EGG) {
                if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                    // Same full-energy gate as food A; only the food id sent to feed and to the
                    // eating animation differs.
                    if (pet.getEnergy() < PetConstants.ENERGY_TO_FULL) {
                        pet.feed(PetConstants.FOOD_ID_VEGATABLE);
                        ((PetWidgetApp) context.getApplicationContext())
                                .SavePet(pet.getWidgetId());

                        PetFeedState eat = new PetFeedState(pv, pet.getPetId(), PetConstants.FOOD_ID_VEGATABLE);
                        pv.setState(eat);

                        RemoteViews rv = createEnergyRemoViews(null, context,
                                pet);
                        rv = createMoodRemoViews(rv, context, pet);
                        appWidgetManager.updateAppWidget(appWidgetId, rv);

                        // Same food-alert rule as doEatFoodA: cancelled only once energy reaches
                        // ENERGY_TO_SAD.
                        if (pet.getEnergy() >= PetConstants.ENERGY_TO_SAD) {
                            NotificationManager mNM = (NotificationManager) context
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            String appId = String.valueOf(PetConstants.NOTI_FOOD);
                            mNM.cancel(appId, pet.getWidgetId());
                        }
                        result = true;
                    } else {
                        PetMoodState mood = new PetMoodState(pv, pet.getPetId(), PetMoodState.STATE_REJECT);
                        pv.setState(mood);
                    }
                }
            }
        }
        return result;
    }

    /**
     * With the pref_key_evolution_btn preference on, this button only resets the pet's evolution
     * points to 0 and saves, with no egg or idle check. Otherwise it gives vitamins to an idle,
     * hatched pet, which also cures sickness and clears the sick alert.
     */
    private boolean doEatFoodC(Context context,
                               AppWidgetManager appWidgetManager, int appWidgetId) {
        boolean result = false;
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean enable_evolute = settings
                .getBoolean(
                        context.getString(R.string.pref_key_evolution_btn),
                        false);
        if (enable_evolute) {
            Pet pet = ((PetWidgetApp) context.getApplicationContext())
                    .GetPet(appWidgetId);
            pet.setEvoPts(0);
            ((PetWidgetApp) context.getApplicationContext())
                    .SavePet(appWidgetId);
            result = true;
        } else {

            // The notification manager is fetched up front because this path may cancel two
            // alerts: the sick one always, and the food one depending on energy.
            NotificationManager mNM = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            PetView pv = ((PetWidgetApp) context.getApplicationContext()).GetView(appWidgetId);
            Pet pet = ((PetWidgetApp) context.getApplicationContext()).GetPet(appWidgetId);
            if (pet.getPetType() == PetConstants.TYPE_EGG) {
                Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);

            }
            if (pet.getPetType() != PetConstants.TYPE_EGG) {
                if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                    // Vitamins are accepted either below full energy or when the pet is sick, so a
                    // sick pet with full energy can still be cured this way.
                    if ((pet.getEnergy() < PetConstants.ENERGY_TO_FULL)
                            || (pet.getStatus() == PetConstants.STATE_SICK)) {
                        pet.feed(PetConstants.FOOD_ID_VITAMINS);
                        // Cancel sick alert
                        mNM.cancel(String.valueOf(PetConstants.NOTI_SICK),
                                pet.getWidgetId());
                        // Sickness is cleared after feeding and before saving, so the stored pet
                        // is no longer sick.
                        pet.sick(false);
                        ((PetWidgetApp) context.getApplicationContext())
                                .SavePet(pet.getWidgetId());

                        PetFeedState eat = new PetFeedState(pv, pet.getPetId(), PetConstants.FOOD_ID_VITAMINS);
                        pv.setState(eat);

                        RemoteViews rv = createEnergyRemoViews(null, context,
                                pet);
                        rv = createMoodRemoViews(rv, context, pet);
                        appWidgetManager.updateAppWidget(appWidgetId, rv);

                        // The food alert follows the same ENERGY_TO_SAD rule as the other foods.
                        if (pet.getEnergy() >= PetConstants.ENERGY_TO_SAD) {
                            mNM.cancel(String.valueOf(PetConstants.NOTI_FOOD), pet.getWidgetId());
                        }
                        result = true;

                    } else {

                        PetMoodState mood = new PetMoodState(pv, pet.getPetId(), PetMoodState.STATE_REJECT);
                        pv.setState(mood);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Trains an idle, hatched pet. The training result is saved, a training animation starts with
     * the BulletId from the pet's data, and only the power bar is redrawn, because the power bar
     * is the only one this handler refreshes.
     */
    private boolean doTrain(Context context,
                            AppWidgetManager appWidgetManager,
                            int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;

        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        }
        if (pet.getPetType() != PetConstants.TYPE_EGG) {
            if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                pet.doTraining();
                ((PetWidgetApp) context.getApplicationContext()).SavePet(pet
                        .getWidgetId());
                // The animation is given the pet's BulletId from getData, so it reads the data of
                // the pet as it is after doTraining.
                PetTrainState train = new PetTrainState(pv, pet.getPetId(), pet
                        .getData().BulletId);
                pv.setState(train);

                RemoteViews rv = createPowerRemoViews(null, context, pet);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                result = true;
            }
        }
        return result;

    }

    /**
     * With the pref_key_add_battle preference on, each click only adds one to the pet's battle
     * count and saves. Otherwise an idle, hatched pet opens PetsListActivity with
     * ACTION_PICK_BATTLE_RANDOM and this widget's id, and the battle itself runs in that activity.
     */
    private boolean doBattleLocal(Context context, int appWidgetId) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean battleTest = settings.getBoolean(context
                        .getString(R.string.pref_key_add_battle),
                false);
        boolean result = false;
        if (battleTest) {
            Pet pet = ((PetWidgetApp) context.getApplicationContext())
                    .GetPet(appWidgetId);
            pet.setBattles(pet.getBattles() + 1);
            ((PetWidgetApp) context.getApplicationContext()).SavePet(appWidgetId);
            result = true;
        } else {
            PetView pv = ((PetWidgetApp) context.getApplicationContext())
                    .GetView(appWidgetId);
            Pet pet = ((PetWidgetApp) context.getApplicationContext())
                    .GetPet(appWidgetId);

            if (pet.getPetType() == PetConstants.TYPE_EGG) {
                Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
            }
            if (pet.getPetType() != PetConstants.TYPE_EGG) {
                if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                    Intent gotoPetViewPage = new Intent(context,
                            PetsListActivity.class);
                    gotoPetViewPage
                            .setAction(Pet.ACTION_PICK_BATTLE_RANDOM);
                    gotoPetViewPage.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    // A receiver is not an Activity, so starting an activity from its context
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    gotoPetViewPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(gotoPetViewPage);
                    result = true;

                }
            }

        }
        return result;
    }

    /**
     * Mirrors doBattleLocal: the test preference adds one win instead of one battle, and the
     * normal path opens the pet list with ACTION_PICK_BATTLE.
     */
    private boolean doBattleForeign(Context context, int appWidgetId) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean battleTest = settings.getBoolean(context
                        .getString(R.string.pref_key_add_battle),
                false);
        boolean result = false;
        if (battleTest) {
            Pet pet = ((PetWidgetApp) context.getApplicationContext())
                    .GetPet(appWidgetId);
            pet.setWins(pet.getWins() + 1);
            ((PetWidgetApp) context.getApplicationContext()).SavePet(appWidgetId);
            result = true;
        } else {

            PetView pv = ((PetWidgetApp) context.getApplicationContext())
                    .GetView(appWidgetId);
            Pet pet = ((PetWidgetApp) context.getApplicationContext())
                    .GetPet(appWidgetId);

            if (pet.getPetType() == PetConstants.TYPE_EGG) {
                Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
            }
            if (pet.getPetType() != PetConstants.TYPE_EGG) {
                if (PetUtils.isIdleState(pv.getCurrentViewState())) {

                    Intent gotoPetViewPage = new Intent(context,
                            PetsListActivity.class);
                    gotoPetViewPage.setAction(Pet.ACTION_PICK_BATTLE);
                    gotoPetViewPage.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                    // Intent.FLAG_ACTIVITY_NEW_TASK is for starting an
                    // activity from widget
                    gotoPetViewPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(gotoPetViewPage);
                    result = true;

                }
            }
        }
        return result;
    }

    /**
     * Opens BluetoothBattle for any hatched pet. Unlike the other battle handlers it has no idle
     * check, so it can start while an animation or game is running.
     */
    private boolean doBattleBluetooth(Context context, Intent rootIntent,
                                      int appWidgetId) {
        boolean result = false;

        Pet pet = ((PetWidgetApp) context.getApplicationContext()).GetPet(appWidgetId);
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        }
        if (pet.getPetType() != PetConstants.TYPE_EGG) {
            Intent gotoPetViewPage = new Intent(context,
                    BluetoothBattle.class);
            gotoPetViewPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            gotoPetViewPage.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The URI form of the broadcast that triggered this click is set as the activity
            // intent's data.
            gotoPetViewPage.setData(Uri.parse(rootIntent
                    .toUri(Intent.URI_INTENT_SCHEME)));
            context.startActivity(gotoPetViewPage);
            result = true;
        }
        return result;
    }

    /**
     * Opens the settings screen for this widget and always returns true. NO_HISTORY keeps the
     * activity out of the back stack once the user leaves it.
     */
    private boolean doOpenSetting(Context context, Intent rootIntent,
                                  int appWidgetId) {
        // Local name reused from the pet view handlers; this intent targets SettingsNewActivity.
        Intent gotoPetViewPage = new Intent(context, SettingsNewActivity.class);
        gotoPetViewPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_HISTORY);
        gotoPetViewPage.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        gotoPetViewPage.setData(Uri.parse(rootIntent
                .toUri(Intent.URI_INTENT_SCHEME)));
        context.startActivity(gotoPetViewPage);
        return true;
    }

    /**
     * Opens GuideActivity with the same flags and extras as the settings screen; there is no pet
     * check, so it also works while the pet is an egg.
     */
    private boolean doOpenGameRules(Context context, Intent rootIntent,
                                    int appWidgetId) {
        Intent gotoPetViewPage = new Intent(context, GuideActivity.class);
        gotoPetViewPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_HISTORY);
        gotoPetViewPage.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        gotoPetViewPage.setData(Uri.parse(rootIntent
                .toUri(Intent.URI_INTENT_SCHEME)));
        context.startActivity(gotoPetViewPage);
        return true;
    }

    /**
     * Opens the evolution tree with the version derived from the pet id under the "version" extra,
     * so the activity can show the tree for that version. It works for eggs too and always returns
     * true.
     */
    private boolean doOpenEvoTree(Context context, Intent rootIntent,
                                  int appWidgetId) {
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        int version = PetUtils.getVersion(pet.getPetId());
        Intent gotoEvoTreePage = new Intent(context, EvoTreeActivity.class);
        gotoEvoTreePage.putExtra("version", version);
        gotoEvoTreePage.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent.FLAG_ACTIVITY_NEW_TASK is for starting an activity from widget
        gotoEvoTreePage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_HISTORY);
        gotoEvoTreePage
                .setData(Uri.parse(rootIntent.toUri(Intent.URI_INTENT_SCHEME)));
        context.startActivity(gotoEvoTreePage);
        return true;
    }

    /**
     * Starts game 1 for an idle, hatched pet: saves the pet, installs a PetGameOneState and
     * switches the buttons to GAME_1 mode, which binds cancel plus three answer buttons. From then
     * on the view is not idle, so the other care handlers refuse clicks until the game ends or is
     * cancelled.
     */
    private boolean doStartGame1(Context context,
                                 AppWidgetManager appWidgetManager, int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);

        }
        if (pet.getPetType() != PetConstants.TYPE_EGG) {
            if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                ((PetWidgetApp) context.getApplicationContext())
                        .SavePet(pet.getWidgetId());
                PetGameOneState game1State = new PetGameOneState(pv, pet.getPetId());
                pv.setState(game1State);
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_GAME_1, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                result = true;
            }
        }
        return result;
    }

    /**
     * Sends one answer (0, 1 or 2) to a running game 1. When the game reports finished, the win or
     * loss goes to the pet and is saved right away, and after END_GAME_DELAY the delayed runnable
     * calls doCancelGame1 to restore the normal view and main buttons.
     */
    private boolean doContinueGame1(final Context context,
                                    final AppWidgetManager appWidgetManager, final int appWidgetId, int userOption) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext()).GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext()).GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);

        } else {
            // Only a PetGameOneState reports VIEW_STATE_GAME1, and the cast below depends on that
            // pairing.
            if (pv.getCurrentViewState() == PetConstants.VIEW_STATE_GAME1) {
                final PetGameOneState game1State = (PetGameOneState) pv
                        .getState();
                // A paused game ignores the answer and the click sounds NOK.
                if (game1State.isGamePaused()) {
                    return false;
                }
                // The answer is recorded before isGameFinised is checked, so the answer that ends
                // the game is counted in isWin.
                game1State.recordResult(userOption);
                if (game1State.isGameFinised()) {
                    // Update game results
                    pet.playMiniGame(game1State.isWin());
                    ((PetWidgetApp) context.getApplicationContext())
                            .SavePet(pet.getWidgetId());
                    // The runnable captures the final context, manager and id parameters, which is
                    // why they are declared final.
                    Runnable endGame = new Runnable() {
                        @Override
                        public void run() {
                            // Update Views
                            doCancelGame1(context, appWidgetManager,
                                    appWidgetId);
                        }
                    };
                    // Created on first use and then reused by later finished games handled by the
                    // same receiver instance.
                    if (myHandler == null) {
                        myHandler = new Handler();
                    }
                    myHandler.postDelayed(endGame, END_GAME_DELAY);
                }
            }
            // Any hatched pet reports true here, even when the view is not in VIEW_STATE_GAME1, so such a
            // click still plays the OK sound.
            result = true;
        }
        return result;
    }

    /**
     * Returns the widget to idle: installs a normal state whatever the view was doing, puts back
     * the MAIN_1 buttons and redraws the name and bars. It is used both by the cancel button and
     * by the delayed end of a finished game; for an egg it only shows the toast.
     */
    private boolean doCancelGame1(Context context,
                                  AppWidgetManager appWidgetManager, int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);

        } else {
            PetNormalState normal = new PetNormalState(pv, pet.getPetId(), false);
            pv.setState(normal);
            // The buttons and the info bars are written into the same RemoteViews so that one
            // update restores both.
            RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(null,
                    PetWidgetProvider.BUTTON_MODE_MAIN_1, context, appWidgetId);
            rv = PetWidgetProvider.createInfoRemoViews(rv, context, pet);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
            result = true;
        }
        return result;
    }

    /**
     * Same flow as doStartGame1, with a PetGameTwoState and the GAME_2 buttons.
     */
    private boolean doStartGame2(Context context,
                                 AppWidgetManager appWidgetManager, int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        }
        if (pet.getPetType() != PetConstants.TYPE_EGG) {
            if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                ((PetWidgetApp) context.getApplicationContext())
                        .SavePet(pet.getWidgetId());
                PetGameTwoState game1State = new PetGameTwoState(pv, pet.getPetId());
                pv.setState(game1State);
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_GAME_2, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                result = true;
            }
        }
        return result;
    }

    /**
     * Same flow as doContinueGame1 for game 2, except the return to the main menu waits
     * END_GAME2_DELAY, 4000 ms.
     */
    private boolean doContinueGame2(final Context context,
                                    final AppWidgetManager appWidgetManager, final int appWidgetId, int userOption) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        } else {
            // Only a PetGameTwoState reports VIEW_STATE_GAME2, and the cast relies on it.
            if (pv.getCurrentViewState() == PetConstants.VIEW_STATE_GAME2) {
                final PetGameTwoState game2State = (PetGameTwoState) pv
                        .getState();
                // A paused game 2 ignores the answer and the click sounds NOK.
                if (game2State.isGamePaused()) {
                    return false;
                }
                game2State.recordResult(userOption);
                if (game2State.isGameFinised()) {
                    // Update game results
                    pet.playMiniGame(game2State.isWin());
                    ((PetWidgetApp) context.getApplicationContext())
                            .SavePet(pet.getWidgetId());
                    Runnable endGame = new Runnable() {
                        @Override
                        public void run() {
                            // Update Views
                            doCancelGame2(context, appWidgetManager,
                                    appWidgetId);
                        }
                    };
                    if (myHandler == null) {
                        myHandler = new Handler();
                    }
                    myHandler.postDelayed(endGame, END_GAME2_DELAY);
                }
            }
            // As in game 1, a hatched pet reports true even outside VIEW_STATE_GAME2.
            result = true;

        }
        return result;
    }

    /**
     * Same reset as doCancelGame1: normal state, MAIN_1 buttons and refreshed info bars.
     */
    private boolean doCancelGame2(Context context,
                                  AppWidgetManager appWidgetManager, int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        } else {
            PetNormalState normal = new PetNormalState(pv, pet.getPetId(), false);
            pv.setState(normal);
            RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(null,
                    PetWidgetProvider.BUTTON_MODE_MAIN_1, context, appWidgetId);
            rv = PetWidgetProvider.createInfoRemoViews(rv, context, pet);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
            result = true;
        }
        return result;
    }

    /**
     * Same flow as doStartGame1, with a PetGameThreeState and the GAME_3 buttons, whose three
     * answer buttons share one icon.
     */
    private boolean doStartGame3(Context context,
                                 AppWidgetManager appWidgetManager, int appWidgetId) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        }
        if (pet.getPetType() != PetConstants.TYPE_EGG) {
            if (PetUtils.isIdleState(pv.getCurrentViewState())) {
                ((PetWidgetApp) context.getApplicationContext())
                        .SavePet(pet.getWidgetId());
                PetGameThreeState game3State = new PetGameThreeState(pv, pet.getPetId());
                pv.setState(game3State);
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_GAME_3, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                result = true;
            }
        }
        return result;
    }

    /**
     * Answers from the three game 3 buttons, options 0 to 2; a finished game is scored and saved,
     * and the menu comes back after 4000 ms through doCancelGame3.
     */
    private boolean doContinueGame3(final Context context,
                                    final AppWidgetManager appWidgetManager, final int appWidgetId, int userOption) {
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);
        } else {
            // Only a PetGameThreeState reports VIEW_STATE_GAME3. Taps on the pet area in
            // doViewClick feed the same game.
            if (pv.getCurrentViewState() == PetConstants.VIEW_STATE_GAME3) {
                final PetGameThreeState game3State = (PetGameThreeState) pv
                        .getState();
                // A paused game 3 ignores the answer and the click sounds NOK.
                if (game3State.isGamePaused()) {
                    return false;
                }
                game3State.recordResult(userOption);
                if (game3State.isGameFinised()) {
                    if (DEBUG)
                        Log.d(TAG, "isGameFinised");
                    // Update game results
                    pet.playMiniGame(game3State.isWin());
                    ((PetWidgetApp) context.getApplicationContext())
                            .SavePet(pet.getWidgetId());
                    Runnable endGame = new Runnable() {
                        @Override
                        public void run() {
                            // Update Views
                            doCancelGame3(context, appWidgetManager,
                                    appWidgetId);
                        }
                    };
                    if (myHandler == null) {
                        myHandler = new Handler();
                    }
                    myHandler.postDelayed(endGame, END_GAME2_DELAY);
                }
            }
            result = true;

        }
        return result;
    }

    /**
     * Same reset as the other cancel handlers, with extra debug logging.
     */
    private boolean doCancelGame3(Context context,
                                  AppWidgetManager appWidgetManager, int appWidgetId) {
        if (DEBUG)
            Log.d(TAG, "doCancelGame3");
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        boolean result = false;
        if (pet.getPetType() == PetConstants.TYPE_EGG) {
            Utils.showToast(context, context.getString(R.string.toast_wait_to_hatch), Toast.LENGTH_SHORT);

        } else {
            if (DEBUG)
                Log.d(TAG, "doCancelGame3 PetNormalState");
            PetNormalState normal = new PetNormalState(pv, pet.getPetId(), false);
            pv.setState(normal);

            RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(null,
                    PetWidgetProvider.BUTTON_MODE_MAIN_1, context, appWidgetId);
            rv = PetWidgetProvider.createInfoRemoViews(rv, context, pet);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
            result = true;

        }
        return result;
    }

    /**
     * Process a click on the pet view area: hatches the egg, records a result
     * in the third mini game, or makes an idle pet happier.
     */
    private boolean doViewClick(Context context,
                                AppWidgetManager appWidgetManager, int appWidgetId) {

        // pv and the OnClick call fetch the same view; OnClick is issued before any state is
        // checked, so it runs for every tap, including eggs, games and busy animations.
        PetView pv = ((PetWidgetApp) context.getApplicationContext())
                .GetView(appWidgetId);
        ((PetWidgetApp) context.getApplicationContext()).GetView(appWidgetId)
                .OnClick();
        Pet pet = ((PetWidgetApp) context.getApplicationContext())
                .GetPet(appWidgetId);
        // VIEW_STATE_EGG holds an EggState. A tap may hatch it, after which every pet is redrawn.
        if (pv.getCurrentViewState() == PetConstants.VIEW_STATE_EGG) {
            // In the egg state, hatch decides whether this tap hatches the egg. If it does,
            // UpdateAllPets(true) asks the application to refresh the pets. The boolean returned
            // here is ignored by onReceive, which always uses the happy sound for pet-area taps.
            EggState egg = (EggState) pv.getState();
            if (egg.hatch()) {
                if (DEBUG)
                    Log.d(TAG, "HATCH!!!!!!!!UpdateAllPets!");
                ((PetWidgetApp) context.getApplicationContext())
                        .UpdateAllPets(true);
                return true;
            } else {
                return false;
            }
        } else if (pv.getCurrentViewState() == PetConstants.VIEW_STATE_GAME3) {
            // Game 3 also takes taps on the pet area; a paused game ignores them.
            PetGameThreeState game3State = (PetGameThreeState) pv
                    .getState();
            if (game3State.isGamePaused()) {
                return false;
            }
            game3State.recordResult(3); // Clicking the view area records option 3
            if (game3State.isGameFinised()) {
                if (DEBUG)
                    Log.d(TAG, "isGameFinised");
                // Update game results
                pet.playMiniGame(game3State.isWin());
                ((PetWidgetApp) context.getApplicationContext())
                        .SavePet(pet.getWidgetId());
                Runnable endGame = new Runnable() {
                    @Override
                    public void run() {
                        // Update Views
                        doCancelGame3(context, appWidgetManager,
                                appWidgetId);
                    }
                };
                if (myHandler == null) {
                    myHandler = new Handler();
                }
                // A tap that finishes game 3 goes through the same scoring, saving and 4000 ms
                // delayed reset as the game 3 buttons.
                myHandler.postDelayed(endGame, END_GAME2_DELAY);
            }
            return true;
        } else if (PetUtils.isIdleState(pv.getCurrentViewState())) {
            pet.moreHappy();
            ((PetWidgetApp) context.getApplicationContext()).SavePet(pet.getWidgetId());
            RemoteViews rv = PetWidgetProvider.createInfoRemoViews(null, context, pet);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
            return true;
        } else {
            // Other view states, such as game 1, game 2 or a running animation, ignore the tap
            // apart from the OnClick call above.
            return false;
        }
    }

    /**
     * super.onReceive runs first and dispatches the standard widget broadcasts to onUpdate,
     * onDeleted, onEnabled and onDisabled. Those actions match no branch below, so they end as
     * CLICK_MUTE with no sound or vibration. Button actions run the matching branch, and each
     * branch sets mClickId for the feedback step at the end.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        final String action = intent.getAction();

        // A broadcast without an action is ignored completely, including feedback.
        if (action != null) {
            if (myVib == null) {
                myVib = (Vibrator) context
                        .getSystemService(Context.VIBRATOR_SERVICE);
            }
            // Reads the id that createButtonsRemoteViews stored under EXTRA_APPWIDGET_ID, with
            // INVALID_APPWIDGET_ID as the fallback.
            int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            // The id read just above comes from the extra each button intent carries; a broadcast
            // without it yields INVALID_APPWIDGET_ID, which is then passed on unchecked to the
            // handlers.
            final AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(context.getApplicationContext());
            if (DEBUG)
                Log.d(TAG, action + "; WidgetID = " + appWidgetId);
            // Page-change branches only rebuild the four buttons for the new mode, with no pet
            // check, and always count as OK clicks.
            if (action.equals(ACTION_CLICK_BUTTON_NEXT1)) {
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_MAIN_2, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_NEXT");
                mClickId = CLICK_OK;
            } else if (action.equals(ACTION_CLICK_BUTTON_NEXT2)) {
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_MAIN_3, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_NEXT");
                mClickId = CLICK_OK;
            } else if (action.equals(ACTION_CLICK_BUTTON_NEXT3)) {
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_MAIN_1, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_NEXT");
                mClickId = CLICK_OK;
            } else if (action.equals(ACTION_CLICK_BUTTON_PREVIOUS)) {
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_MAIN_1, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_PREVIOUS");
                mClickId = CLICK_OK;
            } else if (action.equals(ACTION_CLICK_BUTTON_BACK)) {
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_MAIN_1, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_BACK");
                mClickId = CLICK_OK;
            } else if (action.equals(ACTION_CLICK_BUTTON_FEED)) {
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_FOOD, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_FEED");
                mClickId = CLICK_OK;
            } else if (action.equals(ACTION_CLICK_BUTTON_PLAY)) {
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_PLAY, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_PLAY");
                mClickId = CLICK_OK;
            } else if (action.equals(ACTION_CLICK_BUTTON_BATTLE)) {
                RemoteViews rv = PetWidgetProvider.createButtonsRemoteViews(
                        null, PetWidgetProvider.BUTTON_MODE_BATTLE, context,
                        appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_BATTLE");
                mClickId = CLICK_OK;
            } else if (action.equals(ACTION_CLICK_BUTTON_DETAILS)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_DETAILS");
                // The details screen opens directly from the branch, with no egg or idle check,
                // and always counts as an OK click.
                Intent gotoPetViewPage = new Intent(context,
                        PetViewActivity.class);
                gotoPetViewPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_HISTORY);
                gotoPetViewPage.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                context.startActivity(gotoPetViewPage);
                mClickId = CLICK_OK;
            } else if (action.equals(ACTION_CLICK_BUTTON_CLEAN)) {
                // From here on each branch runs a handler and maps its boolean to CLICK_OK or
                // CLICK_NOK.
                boolean result = doClean(context, appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
            } else if (action.equals(ACTION_CLICK_BUTTON_LAMP)) {
                boolean result = doLampOnOff(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_LAMP");
            } else if (action.equals(ACTION_CLICK_BUTTON_HEAL)) {
                boolean result = doHeal(context, appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_HEAL");
            } else if (action.equals(ACTION_CLICK_BUTTON_FOOD_A)) {
                boolean result = doEatFoodA(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_FOOD_A");
            } else if (action.equals(ACTION_CLICK_BUTTON_FOOD_B)) {
                boolean result = doEatFoodB(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_FOOD_B");
            } else if (action.equals(ACTION_CLICK_BUTTON_FOOD_C)) {
                boolean result = doEatFoodC(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_FOOD_C");
            } else if (action.equals(ACTION_CLICK_BUTTON_TRAIN)) {
                boolean result = doTrain(context, appWidgetManager, appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_TRAIN");
            } else if (action.equals(ACTION_CLICK_BUTTON_LOCAL)) {
                boolean result = doBattleLocal(context, appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_LOCAL");
            } else if (action.equals(ACTION_CLICK_BUTTON_FOREIGN)) {
                boolean result = doBattleForeign(context, appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_FOREIGN");
            } else if (action.equals(ACTION_CLICK_BUTTON_BLUETOOTH)) {
                boolean result = doBattleBluetooth(context, intent, appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_BLUETOOTH");
            } else if (action.equals(ACTION_CLICK_BUTTON_SETTING)) {
                boolean result = doOpenSetting(context, intent, appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_SETTING");
            } else if (action.equals(ACTION_CLICK_BUTTON_EVOTREE)) {
                boolean result = doOpenEvoTree(context, intent, appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_EVOTREE");
            } else if (action.equals(ACTION_CLICK_BUTTON_HELP)) {
                boolean result = doOpenGameRules(context, intent, appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_HELP");
            } else if (action.equals(ACTION_CLICK_MOVE_AREA)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_MOVE_AREA id=" + appWidgetId);
                // The boolean from doViewClick is not used; every pet-area tap gets CLICK_HAPPY,
                // whether or not it changed anything.
                doViewClick(context, appWidgetManager, appWidgetId);
                mClickId = CLICK_HAPPY;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME1)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME1 id=" + appWidgetId);
                boolean result = doStartGame1(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME1_BTN1)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME1_BTN1 id="
                            + appWidgetId);
                // BTN1, BTN2 and BTN3 map to options 0, 1 and 2; the same mapping is repeated for
                // games 2 and 3 below.
                boolean result = doContinueGame1(context, appWidgetManager,
                        appWidgetId, 0);
                mClickId = result ? CLICK_OK : CLICK_NOK;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME1_BTN2)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME1_BTN2 id="
                            + appWidgetId);
                boolean result = doContinueGame1(context, appWidgetManager,
                        appWidgetId, 1);
                mClickId = result ? CLICK_OK : CLICK_NOK;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME1_BTN3)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME1_BTN3 id="
                            + appWidgetId);
                boolean result = doContinueGame1(context, appWidgetManager,
                        appWidgetId, 2);
                mClickId = result ? CLICK_OK : CLICK_NOK;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME1_CANCEL)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME1_CANCEL id="
                            + appWidgetId);
                boolean result = doCancelGame1(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME2)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME2 id=" + appWidgetId);
                boolean result = doStartGame2(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
            } else if (action.equals(ACTION_CLICK_BUTTON_GAME2_BTN1)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME2_BTN1 id="
                            + appWidgetId);
                boolean result = doContinueGame2(context, appWidgetManager,
                        appWidgetId, 0);
                mClickId = result ? CLICK_OK : CLICK_NOK;
            } else if (action.equals(ACTION_CLICK_BUTTON_GAME2_BTN2)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME2_BTN2 id="
                            + appWidgetId);
                boolean result = doContinueGame2(context, appWidgetManager,
                        appWidgetId, 1);
                mClickId = result ? CLICK_OK : CLICK_NOK;
            } else if (action.equals(ACTION_CLICK_BUTTON_GAME2_BTN3)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME2_BTN3 id="
                            + appWidgetId);
                boolean result = doContinueGame2(context, appWidgetManager,
                        appWidgetId, 2);
                mClickId = result ? CLICK_OK : CLICK_NOK;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME2_CANCEL)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME2_CANCEL id="
                            + appWidgetId);
                boolean result = doCancelGame2(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME3)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME3 id=" + appWidgetId);
                boolean result = doStartGame3(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
            } else if (action.equals(ACTION_CLICK_BUTTON_GAME3_BTN1)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME3_BTN1 id="
                            + appWidgetId);
                boolean result = doContinueGame3(context, appWidgetManager,
                        appWidgetId, 0);
                mClickId = result ? CLICK_OK : CLICK_NOK;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME3_BTN2)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME3_BTN2 id="
                            + appWidgetId);
                boolean result = doContinueGame3(context, appWidgetManager,
                        appWidgetId, 1);
                mClickId = result ? CLICK_OK : CLICK_NOK;
            } else if (action.equals(ACTION_CLICK_BUTTON_GAME3_BTN3)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME3_BTN3 id="
                            + appWidgetId);
                boolean result = doContinueGame3(context, appWidgetManager,
                        appWidgetId, 2);
                mClickId = result ? CLICK_OK : CLICK_NOK;

            } else if (action.equals(ACTION_CLICK_BUTTON_GAME3_CANCEL)) {
                if (DEBUG)
                    Log.d(TAG, "ACTION_CLICK_BUTTON_GAME3_CANCEL id="
                            + appWidgetId);
                boolean result = doCancelGame3(context, appWidgetManager,
                        appWidgetId);
                mClickId = result ? CLICK_OK : CLICK_NOK;
            } else {
                // Any other action, including the standard widget broadcasts already handled by
                // super.onReceive, is silent.
                mClickId = CLICK_MUTE;
            }
            
            // sButtonSound is a static flag on the application class; with CLICK_MUTE the player
            // call does nothing anyway.
            if (PetWidgetApp.sButtonSound) {
                playShortClickSound(mClickId);
            }
            
            // A 20 ms vibration for every handled click, including refused ones, when button
            // feedback is on.
            if (PetWidgetApp.sButtonFeedback && mClickId != CLICK_MUTE) {
                myVib.vibrate(20);
            }

        }
    }
    
    /**
     * Plays the short sound clip matching the click result.
     */
    private void playShortClickSound(int click_type) {
        // Maps the click result to a raw sound and hands it to the MediaAssets singleton's
        // playShortClip; mute and unknown codes play nothing.
        switch (click_type) {
            case CLICK_OK:
                MediaAssets.getInstance().playShortClip(R.raw.button_ok);
                break;
            case CLICK_NOK:
                MediaAssets.getInstance().playShortClip(R.raw.button_nok);
                break;
            case CLICK_HAPPY:
                MediaAssets.getInstance().playShortClip(R.raw.happy);
                break;
            case CLICK_MUTE:
                break;
            default:
                break;
        }
    }
    
    /**
     * Plays the same three sounds through a MediaPlayer fetched from MediaAssets instead of the
     * short-clip call. CLICK_MUTE returns before any player is touched.
     */
    private void playClickSound(int click_type) {
        switch (click_type) {
            case CLICK_OK:
                mMediaPlayer = MediaAssets.getInstance().getSoundPlayer(R.raw.button_ok);
                break;
            case CLICK_NOK:
                mMediaPlayer = MediaAssets.getInstance().getSoundPlayer(R.raw.button_nok);
                break;
            case CLICK_HAPPY:
                mMediaPlayer = MediaAssets.getInstance().getSoundPlayer(R.raw.happy);
                break;
            case CLICK_MUTE:
                return;
            default:
                break;
        }
        // Start playback once seeking to the beginning has completed
        mMediaPlayer.seekTo(0);
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mMediaPlayer.start();
            }
        });
    }

    /**
     * Set background scene by drawable ID
     *
     * @param drawableId       Drawable Id of background
     */
    public static void setBackgroundScene(final int drawableId, Context context,
                                          AppWidgetManager appWidgetManager, int appWidgetId) {
        if (DEBUG)
            Log.d(TAG, "setBackgroundScene appWidgetId=" + appWidgetId);
        // A fresh RemoteViews from the widget layout carries only the background image; nothing
        // else is set on it before the update is pushed.
        RemoteViews rviews = new RemoteViews(context.getPackageName(),
                R.layout.digipet_widget);
        rviews.setImageViewResource(R.id.background_scene, drawableId);
        appWidgetManager.updateAppWidget(appWidgetId, rviews);
    }

    /**
     * Builds or extends a RemoteViews so that the four buttons and the pet area send this provider
     * broadcasts for the given mode, and sets each button's icon to match. A passed-in RemoteViews
     * is reused and returned, so callers can chain further changes before one updateAppWidget
     * call.
     */
    public static RemoteViews createButtonsRemoteViews(
            RemoteViews ori_remoteViews, int buttonMode, Context context,
            int appWidgetId) {
        if (DEBUG)
            Log.d(TAG, "createButtonsRemoteViews:" + buttonMode
                    + " ;appWidgetId=" + appWidgetId);
        RemoteViews remoteViews = null;
        if (ori_remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.digipet_widget);
        } else {
            remoteViews = ori_remoteViews;
        }

        // One intent per button plus one for the pet area, all addressed to this provider class so
        // the broadcasts return to onReceive.
        Intent intent = new Intent(context, PetWidgetProvider.class);
        Intent intent_a = new Intent(context, PetWidgetProvider.class);
        Intent intent_b = new Intent(context, PetWidgetProvider.class);
        Intent intent_c = new Intent(context, PetWidgetProvider.class);
        Intent intent_d = new Intent(context, PetWidgetProvider.class);
        intent.setAction(ACTION_CLICK_MOVE_AREA);
        // A buttonMode outside the listed cases leaves the four button intents without an action
        // and the icons unchanged. Such buttons then send broadcasts with a null action, which
        // onReceive ignores.
        switch (buttonMode) {
            case BUTTON_MODE_MAIN_1:
                intent_a.setAction(ACTION_CLICK_BUTTON_NEXT1);
                intent_b.setAction(ACTION_CLICK_BUTTON_FEED);
                intent_c.setAction(ACTION_CLICK_BUTTON_PLAY);
                intent_d.setAction(ACTION_CLICK_BUTTON_DETAILS);
                break;
            case BUTTON_MODE_MAIN_2:
                intent_a.setAction(ACTION_CLICK_BUTTON_NEXT2);
                intent_b.setAction(ACTION_CLICK_BUTTON_CLEAN);
                intent_c.setAction(ACTION_CLICK_BUTTON_LAMP);
                intent_d.setAction(ACTION_CLICK_BUTTON_HEAL);
                break;
            case BUTTON_MODE_MAIN_3:
                intent_a.setAction(ACTION_CLICK_BUTTON_NEXT3);
                intent_b.setAction(ACTION_CLICK_BUTTON_EVOTREE);
                intent_c.setAction(ACTION_CLICK_BUTTON_HELP);
                intent_d.setAction(ACTION_CLICK_BUTTON_SETTING);
                break;
            case BUTTON_MODE_FOOD:
                intent_a.setAction(ACTION_CLICK_BUTTON_BACK);
                intent_b.setAction(ACTION_CLICK_BUTTON_FOOD_A);
                intent_c.setAction(ACTION_CLICK_BUTTON_FOOD_B);
                intent_d.setAction(ACTION_CLICK_BUTTON_FOOD_C);
                break;
            case BUTTON_MODE_BATTLE:
                intent_a.setAction(ACTION_CLICK_BUTTON_PREVIOUS);
                intent_b.setAction(ACTION_CLICK_BUTTON_TRAIN);
                intent_c.setAction(ACTION_CLICK_BUTTON_LOCAL);
                intent_d.setAction(ACTION_CLICK_BUTTON_FOREIGN);
                break;
            case BUTTON_MODE_GAME_1:
                intent_a.setAction(ACTION_CLICK_BUTTON_GAME1_CANCEL);
                intent_b.setAction(ACTION_CLICK_BUTTON_GAME1_BTN1);
                intent_c.setAction(ACTION_CLICK_BUTTON_GAME1_BTN2);
                intent_d.setAction(ACTION_CLICK_BUTTON_GAME1_BTN3);
                break;
            case BUTTON_MODE_GAME_2:
                intent_a.setAction(ACTION_CLICK_BUTTON_GAME2_CANCEL);
                intent_b.setAction(ACTION_CLICK_BUTTON_GAME2_BTN1);
                intent_c.setAction(ACTION_CLICK_BUTTON_GAME2_BTN2);
                intent_d.setAction(ACTION_CLICK_BUTTON_GAME2_BTN3);
                break;
            case BUTTON_MODE_GAME_3:
                intent_a.setAction(ACTION_CLICK_BUTTON_GAME3_CANCEL);
                intent_b.setAction(ACTION_CLICK_BUTTON_GAME3_BTN1);
                intent_c.setAction(ACTION_CLICK_BUTTON_GAME3_BTN2);
                intent_d.setAction(ACTION_CLICK_BUTTON_GAME3_BTN3);
                break;
            case BUTTON_MODE_PLAY:
                intent_a.setAction(ACTION_CLICK_BUTTON_BATTLE);
                intent_b.setAction(ACTION_CLICK_BUTTON_GAME1);
                intent_c.setAction(ACTION_CLICK_BUTTON_GAME2);
                intent_d.setAction(ACTION_CLICK_BUTTON_GAME3);
                break;
        }

        // Every intent carries the widget id, which onReceive reads back to know which widget was
        // clicked.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent_a.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent_b.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent_c.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent_d.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Every Intent must be unique, so need to update intent uri....
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        // PendingIntent matching compares action and data but not extras, and every request code
        // here is 0. Without distinct data, widget 5's FEED intent and widget 9's FEED intent
        // would match, and FLAG_UPDATE_CURRENT would give both the last id written. The URI form
        // includes the extras, so the id makes each data value distinct.
        intent_a.setData(Uri.parse(intent_a.toUri(Intent.URI_INTENT_SCHEME)));
        intent_b.setData(Uri.parse(intent_b.toUri(Intent.URI_INTENT_SCHEME)));
        intent_c.setData(Uri.parse(intent_c.toUri(Intent.URI_INTENT_SCHEME)));
        intent_d.setData(Uri.parse(intent_d.toUri(Intent.URI_INTENT_SCHEME)));

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
        // rebuilding the buttons refreshes them in place.
        PendingIntent pi_a = PendingIntent.getBroadcast(context, 0, intent_a,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pi_b = PendingIntent.getBroadcast(context, 0, intent_b,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pi_c = PendingIntent.getBroadcast(context, 0, intent_c,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pi_d = PendingIntent.getBroadcast(context, 0, intent_d,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // button_a to button_d and move_area receive the five PendingIntents; move_area always
        // sends ACTION_CLICK_MOVE_AREA.
        remoteViews.setOnClickPendingIntent(R.id.button_a, pi_a);
        remoteViews.setOnClickPendingIntent(R.id.button_b, pi_b);
        remoteViews.setOnClickPendingIntent(R.id.button_c, pi_c);
        remoteViews.setOnClickPendingIntent(R.id.button_d, pi_d);
        remoteViews.setOnClickPendingIntent(R.id.move_area, pi);
        // The icon switch mirrors the action switch above. In game 1, button_b shows scissors and
        // sends BTN1, which onReceive maps to option 0; rock is option 1 and paper is option 2.
        switch (buttonMode) {
            case BUTTON_MODE_MAIN_1:
                remoteViews.setImageViewResource(R.id.button_a, R.drawable.btn_next);
                remoteViews.setImageViewResource(R.id.button_b, R.drawable.btn_feed);
                remoteViews.setImageViewResource(R.id.button_c, R.drawable.btn_play);
                remoteViews.setImageViewResource(R.id.button_d, R.drawable.btn_details);
                break;
            case BUTTON_MODE_MAIN_2:
                remoteViews.setImageViewResource(R.id.button_a, R.drawable.btn_next);
                remoteViews.setImageViewResource(R.id.button_b, R.drawable.btn_clean);
                remoteViews.setImageViewResource(R.id.button_c, R.drawable.btn_lamp);
                remoteViews.setImageViewResource(R.id.button_d, R.drawable.btn_heal);
                break;
            case BUTTON_MODE_MAIN_3:
                remoteViews.setImageViewResource(R.id.button_a, R.drawable.btn_next);
                remoteViews.setImageViewResource(R.id.button_b, R.drawable.btn_tree);
                remoteViews.setImageViewResource(R.id.button_c, R.drawable.btn_help);
                remoteViews.setImageViewResource(R.id.button_d, R.drawable.btn_settings);
                break;
            case BUTTON_MODE_FOOD:
                remoteViews.setImageViewResource(R.id.button_a, R.drawable.btn_back);
                remoteViews.setImageViewResource(R.id.button_b, R.drawable.btn_food_a);
                remoteViews.setImageViewResource(R.id.button_c, R.drawable.btn_food_b);
                remoteViews.setImageViewResource(R.id.button_d, R.drawable.btn_food_c);
                break;
            case BUTTON_MODE_BATTLE:
                remoteViews.setImageViewResource(R.id.button_a, R.drawable.btn_back);
                remoteViews.setImageViewResource(R.id.button_b, R.drawable.btn_train);
                remoteViews.setImageViewResource(R.id.button_c, R.drawable.btn_local);
                remoteViews.setImageViewResource(R.id.button_d, R.drawable.btn_foreign);
                break;
            case BUTTON_MODE_GAME_1:
                remoteViews.setImageViewResource(R.id.button_a, R.drawable.btn_back);
                remoteViews.setImageViewResource(R.id.button_b, R.drawable.btn_game_scissors);
                remoteViews.setImageViewResource(R.id.button_c, R.drawable.btn_game_rock);
                remoteViews.setImageViewResource(R.id.button_d, R.drawable.btn_game_paper);
                break;
            case BUTTON_MODE_GAME_2:
                remoteViews.setImageViewResource(R.id.button_a, R.drawable.btn_back);
                remoteViews.setImageViewResource(R.id.button_b, R.drawable.ic_number1);
                remoteViews.setImageViewResource(R.id.button_c, R.drawable.ic_number2);
                remoteViews.setImageViewResource(R.id.button_d, R.drawable.ic_number3);
                break;
            case BUTTON_MODE_GAME_3:
                remoteViews.setImageViewResource(R.id.button_a, R.drawable.btn_back);
                remoteViews.setImageViewResource(R.id.button_b, R.drawable.btn_press);
                remoteViews.setImageViewResource(R.id.button_c, R.drawable.btn_press);
                remoteViews.setImageViewResource(R.id.button_d, R.drawable.btn_press);
                break;
            case BUTTON_MODE_PLAY:
                remoteViews.setImageViewResource(R.id.button_a, R.drawable.btn_battle);
                remoteViews.setImageViewResource(R.id.button_b, R.drawable.btn_game1);
                remoteViews.setImageViewResource(R.id.button_c, R.drawable.btn_game2);
                remoteViews.setImageViewResource(R.id.button_d, R.drawable.btn_game3);
                break;
        }
        return remoteViews;

    }

    /**
     * Writes the pet's name and all three bars. Power is scaled against MaxPower from the pet's
     * data, energy against MAX_ENERGY and happiness against MAX_HAPPY_VALUE; for example, power 30
     * with MaxPower 60 draws the power bar half full.
     */
    public static RemoteViews createInfoRemoViews(RemoteViews ori_remoteViews,
                                                  Context context, Pet pet) {
        if (DEBUG)
            Log.d(TAG, "createInfoRemoViews");
        RemoteViews remoteViews = null;
        if (ori_remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.digipet_widget);
        } else {
            remoteViews = ori_remoteViews;
        }
        if (DEBUG)
            Log.d(TAG, "PetName:" + pet.getName());
        // Set Pet Name
        remoteViews.setTextViewText(R.id.pet_name, pet.getName());

        // Set power progress bar.
        remoteViews.setProgressBar(R.id.progressBarWidget_power, pet
                .getData().MaxPower, pet.getPower(), false);
        if (DEBUG)
            Log.d(TAG, "MAx power = " + pet.getData().MaxPower + " Power = " + pet.getPower());
        remoteViews.setProgressBar(R.id.progressBarWidget_energy, PetConstants.MAX_ENERGY,
                pet.getEnergy(), false);
        remoteViews.setProgressBar(R.id.progressBarWidget_happy, PetConstants.MAX_HAPPY_VALUE, pet.getHappy(), false);
        if (DEBUG)
            Log.d(TAG, "Energy = " + pet.getEnergy());
        return remoteViews;
    }

    /**
     * Writes only the energy bar against MAX_ENERGY; the feeding handlers chain it with the mood
     * icon.
     */
    public static RemoteViews createEnergyRemoViews(RemoteViews ori_remoteViews,
                                                    Context context, Pet pet) {
        RemoteViews remoteViews = null;
        if (DEBUG)
            Log.d(TAG, "RemoteViews");
        if (ori_remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.digipet_widget);
        } else {
            remoteViews = ori_remoteViews;
        }
        if (DEBUG)
            Log.d(TAG, "PetName:" + pet.getName());
        remoteViews.setProgressBar(R.id.progressBarWidget_energy, PetConstants.MAX_ENERGY,
                pet.getEnergy(), false);
        return remoteViews;
    }

    /**
     * Writes only the power bar against the MaxPower of the pet's data; the training handler uses
     * it after doTraining.
     */
    public static RemoteViews createPowerRemoViews(RemoteViews ori_remoteViews,
                                                   Context context, Pet pet) {
        RemoteViews remoteViews = null;
        if (DEBUG)
            Log.d(TAG, "RemoteViews");
        if (ori_remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.digipet_widget);
        } else {
            remoteViews = ori_remoteViews;
        }
        if (DEBUG)
            Log.d(TAG, "PetName:" + pet.getName());
        remoteViews.setProgressBar(R.id.progressBarWidget_power, pet.getData().MaxPower,
                pet.getPower(), false);
        return remoteViews;
    }

    /**
     * Sets the mood icon from the pet's mood; normal, angry, happy and sad each have their own
     * drawable.
     */
    public static RemoteViews createMoodRemoViews(RemoteViews ori_remoteViews,
                                                  Context context, Pet pet) {

        if (DEBUG)
            Log.d(TAG, "createMoodRemoViews");
        RemoteViews remoteViews = null;
        if (ori_remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.digipet_widget);
        } else {
            remoteViews = ori_remoteViews;
        }
        int resId = 0;
        // Any other mood leaves resId at 0.
        if (pet.getMood() == PetConstants.EMOTION_NORMAL) {
            resId = R.drawable.mood_normal;
        } else if (pet.getMood() == PetConstants.EMOTION_ANGRY) {
            resId = R.drawable.mood_angry;
        } else if (pet.getMood() == PetConstants.EMOTION_HAPPY) {
            resId = R.drawable.mood_happy;
        } else if (pet.getMood() == PetConstants.EMOTION_SAD) {
            resId = R.drawable.mood_sad;
        }
        remoteViews.setImageViewResource(R.id.imageViewWidget_mood, resId);
        return remoteViews;
    }

    /**
     * Resolves the background drawable by name at run time: for bgId 3 it looks up "bg_3", or
     * "bg_3_night" when night is true. If no drawable has that name, getIdentifier returns 0 and
     * that 0 is set as the image resource.
     */
    public static RemoteViews createBackgroundRemoViews(
            RemoteViews ori_remoteViews, Context context, int bgId,
            boolean night) {
        RemoteViews remoteViews = null;
        int backgroundId = bgId;
        if (DEBUG)
            Log.d(TAG, "createBackgroundRemoViews");
        if (ori_remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.digipet_widget);
        } else {
            remoteViews = ori_remoteViews;
        }
        String res_name = "bg_" + String.valueOf(backgroundId);
        if (night) {
            res_name += "_night";
        }
        // The lookup uses the context's package name, so the drawable must live in this
        // application's own resources.
        int drawableResourceId = context.getResources().getIdentifier(res_name,
                "drawable", context.getPackageName());
        if (DEBUG)
            Log.d(TAG, "res_name = " + res_name + " package name:"
                    + context.getPackageName() + " drawableId="
                    + drawableResourceId);
        remoteViews.setImageViewResource(R.id.background_scene,
                drawableResourceId);
        return remoteViews;
    }

}
