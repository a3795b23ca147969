/*
 * Holds one pet's state, including identity, stats, health, mood, droppings and counters, and
 * applies the game actions that change it. The form-specific limits and the evolution type come
 * from a PetPredefinedData looked up by pet id, and that data is reloaded whenever the id changes
 * through evolute or setPetId. The game actions keep Energy within 0 to MAX_ENERGY, Happy within 0
 * to MAX_HAPPY_VALUE and Power at or below the form's MaxPower. The plain setters store values
 * without these checks. sick and injury never change a Status that equals STATE_DEAD, while
 * setStatus can.
 */
package com.solvonex.widgets.digipet;

import android.util.Log;

import com.zalnonex.billing.PlayStoreHelper;
import com.solvonex.widgets.digipet.gamerule.PetConstants;
import com.solvonex.widgets.digipet.gamerule.PetPredefinedData;
import com.solvonex.widgets.digipet.gamerule.PetUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Pet {

	public static final String ACTION_PICK_BATTLE_RANDOM   = "ACTION_PICK_BATTLE_RANDOM";
	public static final String ACTION_PICK_BATTLE   = "ACTION_PICK_BATTLE";
	public static final String ACTION_PICK_ALL  = "ACTION_PICK_ALL";
	public static final String ACTION_PICK_RANDOM  = "ACTION_PICK_RANDOM";
	public static final String ACTION_PICK_INACTIVE   = "ACTION_PICK_INACTIVE";
	
	private final static boolean DEBUG = false;
	private final static String TAG = "PET";

	/**
	 * Supplies the random share of a new pet's starting power and the spread in the interval
	 * between droppings.
	 */
	private Random mRandom = new Random();

	private int _id;
	private int WidgetId;
	private int PetId;
	private int BgId;
	private String Name;
	private int Power;
	private int Energy;
	private int Smarts;
	private int Status;  //NORMAL, SICK, INJURY
	private int Mood;	//HAPPY, SAD, ANGRY, NORMAL
	private int Happy;
	private int Age;
	
	/**
	 * isEvolvable treats zero or below as ready to evolve; both constructors and evolute reset it
	 * from the form's EvoPtsRemain.
	 */
	private int EvoPts;
	/**
	 * Meal counters for meat, vegetables and vitamins in that order, each incremented by feed.
	 */
	private int FeedA;
	private int FeedB;
	private int FeedC;
	private Date CreateTime;
	
	private int Distrutes;
	private int Calls;
	private int Wins;
	private int Battles;
	private boolean Active;
	
	private int NotificationType;
	private boolean isSleeping;
	private boolean isLampOn;
	private boolean needWidgetInfoUpdate;
	private int poops;
	/**
	 * needPoo compares the current time against this value, so poopoo or setNextPooTime must set
	 * it before needPoo is called.
	 */
	private Date nextPooTime;
	private Date LastCallTime;
	// Predefined data of the pet's current form
	private PetPredefinedData Data;
	
	/**
	 * Used where the pet is tied to a widget; Power, Happy and the other stats keep their default
	 * of zero.
	 */
	public Pet(int widgetId, int petId, String name) {
		WidgetId = widgetId;
		PetId = petId;
		Name = name;
		Data = PetUtils.getPetPredefinedData(petId);  
		EvoPts = Data.EvoPtsRemain;
		isSleeping = false;
		isLampOn = true;
		NotificationType = PetConstants.NOTI_NONE;
	}
	
	/**
	 * Leaves the widget id unset and rolls a starting power of 50 to 99 percent of the form's
	 * MaxPower, rounded down; with MaxPower 200 and a roll of 73, Power is 146. Happy starts at
	 * 50, and the form's formal name is appended in brackets.
	 */
	public Pet(int petId, String name) {
		PetId = petId;
		Data = PetUtils.getPetPredefinedData(petId);  
		EvoPts = Data.EvoPtsRemain;
		isSleeping = false;
		isLampOn = true;
		NotificationType = PetConstants.NOTI_NONE;
		int power_percent = 50 + mRandom.nextInt(50);
		Power = (power_percent * Data.MaxPower)/100;
		Happy = 50;
		Name = name + " [" + Data.FormalName + "]";
		
	}
	
	public Date getNextPooTime() {
		return nextPooTime;
	}

	public void setNextPooTime(Date nextPooTime) {
		this.nextPooTime = nextPooTime;
	}

	public boolean isNeedWidgetInfoUpdate() {
		return needWidgetInfoUpdate;
	}

	public void setNeedWidgetInfoUpdate(boolean needWidgetInfoUpdate) {
		this.needWidgetInfoUpdate = needWidgetInfoUpdate;
	}

	public int getNotificationType() {
		return NotificationType;
	}

	public void setNotificationType(int notificationType) {
		NotificationType = notificationType;
	}

	public Date getLastCallTime() {
		return LastCallTime;
	}

	public void setLastCallTime(Date lastCallTime) {
		LastCallTime = lastCallTime;
	}

	public boolean isSleeping() {
		return isSleeping;
	}

	public void setSleeping(boolean isSleeping) {
		this.isSleeping = isSleeping;
	}

	public boolean isLampOn() {
		return isLampOn;
	}

	public void setLampOn(boolean isLampOn) {
		this.isLampOn = isLampOn;
	}

	/**
	 * Depends only on the current time passed to PetUtils, not on this pet's state.
	 */
	public boolean needSleep() {
		return PetUtils.needSleep(new Date());
	}
	/**
	 * Each known food adds energy (meat 30, vegetables 20, vitamins 10) and bumps its own counter,
	 * while an unknown id changes nothing; the sum is then capped at MAX_ENERGY.
	 */
	public void feed(int food_id) {
		switch(food_id) {
			case PetConstants.FOOD_ID_MEAT:
				Energy += 30;
				FeedA++;
				break;
			case PetConstants.FOOD_ID_VEGATABLE:
				Energy += 20;
				FeedB++;
				break;
			case PetConstants.FOOD_ID_VITAMINS:
				Energy += 10;
				FeedC++;
				break;
		}
		if(Energy > PetConstants.MAX_ENERGY) {
			Energy = PetConstants.MAX_ENERGY;
		}
	}
	
	/**
	 * Floors the result at zero, so consuming 15 from an Energy of 10 leaves 0.
	 */
	public void consumeEngergy(int unit) {
		Energy -= unit;
		if(Energy < 0) {
			Energy = 0;
		}
	}
	
	/**
	 * True only when EvoPts has run down to zero or below and the form type is not 7. Premium
	 * users may evolve types 0 to 4 and others only 0 to 3, so a type 4 pet with 0 points returns
	 * true only with premium.
	 */
	public boolean isEvolvable() {
		boolean ret = false;
		
		if(EvoPts <= 0 && Data.Type != 7) {
			if(PlayStoreHelper.getInstance().isPremium()) {
				switch(Data.Type) { 
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						ret = true;
						break;
				}
			} else {
				switch(Data.Type) { 
					case 0:
					case 1:
					case 2:
					case 3:
						ret = true;
						break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Loads the new form's data and restarts the point counter from its EvoPtsRemain, unlike
	 * setPetId, which keeps the old count.
	 */
	public void evolute(int petId) {
		PetId = petId;
		Data = PetUtils.getPetPredefinedData(petId);
		EvoPts = Data.EvoPtsRemain;
	}
	
	/**
	 * Raises Happy by one up to MAX_HAPPY_VALUE; Calls counts every call, even at the cap.
	 */
	public void callCare() {
		if(Happy < PetConstants.MAX_HAPPY_VALUE) 
			Happy++;
		else 
			Happy = PetConstants.MAX_HAPPY_VALUE;
		
		Calls++;
	}
	
	/**
	 * Raises Power by one and never goes past the current form's MaxPower.
	 */
	public void doTraining() {
		if(Power < Data.MaxPower) 
			Power++;
		else 
			Power = Data.MaxPower;
	}
	
	/**
	 * One round costs 10 energy (floored at 0) and gains a point of power (capped). Happy moves up
	 * 10 on a win or down 10 on a loss and stays within 0 to MAX_HAPPY_VALUE. PetUtils.checkInjury
	 * then decides from the result whether the pet is marked injured.
	 */
	public void playMiniGame(boolean win) {
		if(Power < Data.MaxPower) 
			Power++;
		else 
			Power = Data.MaxPower;
		Energy -= 10;
		if(Energy < 0) Energy = 0;
		if(win) {
			Happy += 10;
			if(Happy > PetConstants.MAX_HAPPY_VALUE) Happy = PetConstants.MAX_HAPPY_VALUE;
		} else {
			Happy -= 10;
			if(Happy < 0) Happy = 0;
		}
		
		if(PetUtils.checkInjury(win)) {
			Log.d(TAG, "injury");
			this.injury(true);
		} else {
			Log.d(TAG, "Not injury");
		}
	}
	
	/**
	 * Adds 4 happiness, capped at MAX_HAPPY_VALUE; lessHappy takes away one and stops at zero.
	 */
	public void moreHappy() {
		Happy += 4;
		if(Happy > PetConstants.MAX_HAPPY_VALUE) Happy = PetConstants.MAX_HAPPY_VALUE;
	}
	
	public void lessHappy() {
		if(Happy > 0)
			Happy--;
	}
	
	/**
	 * Every battle counts, and only wins add to Wins.
	 */
	public void battle(boolean win) {
		Battles++;
		if(win) Wins++;
	}
	
	//Status: NORMAL, SICK, INJURY 0,1,2
	public void sick(boolean sick) {
		// Sickness only starts from Status 0; sick(true) leaves a sick or injured pet as it is.
		// Only sick(false) sets Status to 0.
		if(Status != PetConstants.STATE_DEAD) {
			if(sick && Status == PetConstants.STATE_HEALTH) {
				Status = PetConstants.STATE_SICK;
			} else if(!sick) {
				Status = PetConstants.STATE_HEALTH;
			}
		}
	}
	/**
	 * Unlike sick(true), injury(true) overwrites any Status except STATE_DEAD, sickness included;
	 * injury(false) returns the pet to health.
	 */
	public void injury(boolean injury) {
		if(Status != PetConstants.STATE_DEAD) {
			if(injury) {
				Status = PetConstants.STATE_INJURY;
			} else {
				Status = PetConstants.STATE_HEALTH;
			}
		}
	}
	
	// mood change: sad -> no change, otherwise -> angry
	public void moodAngry() {
		if(Mood != PetConstants.EMOTION_SAD) {
			Mood = PetConstants.EMOTION_ANGRY;
		}
	}
	
	public void moodHappy() {
		Mood = PetConstants.EMOTION_HAPPY;
	}
	
	public void moodSad() {
		Mood = PetConstants.EMOTION_SAD;
	}
	
	public void moodNormal()
	{
		Mood = PetConstants.EMOTION_NORMAL;
	}

	
	
	public boolean needPoo() {
		Date now = new Date();
		if(now.after(nextPooTime)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Eggs neither drop nor reschedule. For other forms the count rises until MAX_POOPOO, and the
	 * next time is always set 180 to 239 minutes from now (three hours plus 0 to 59 minutes), even
	 * when the count is already at the cap.
	 */
	public void poopoo() {
		if(this.Data.Type == PetConstants.TYPE_EGG) return;
		
		if(poops < PetConstants.MAX_POOPOO) {
			poops++;
		}
		
		Calendar next = Calendar.getInstance();
		int mins = 60*3 + mRandom.nextInt(60);
		next.add(Calendar.MINUTE, mins);
		nextPooTime = next.getTime();
	}
	public int getPoops() {
		return poops;
	}

	public void setPoops(int poops) {
		this.poops = poops;
	}

	public int getPetType() {
		return Data.Type;
	}
	
	public String getName() {
		return Name;
	}
	
	/**
	 * Swaps the form data without touching EvoPts, unlike evolute.
	 */
	public void setPetId(int pid) {
		PetId = pid;
		Data = PetUtils.getPetPredefinedData(pid);
	}
	
	public int getPetId() {
		return PetId;
	}
	
	public int getWidgetId() {
		return WidgetId;
	}

	public void setBackground(int id) {
		BgId = id;
	}
	
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getBgId() {
		return BgId;
	}

	public void setBgId(int bgId) {
		BgId = bgId;
	}
	
	public int getPower() {
		return Power;
	}

	public void setPower(int power) {
		Power = power;
	}

	public int getEnergy() {
		return Energy;
	}

	public void setEnergy(int energy) {
		Energy = energy;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * Derived from Happy alone, not from the Mood field: below HAPPY_TO_SAD is sad, above
	 * HAPPY_TO_HAPPY is happy, and the two thresholds themselves count as normal.
	 */
	public int getMood() {
		if(Happy < PetConstants.HAPPY_TO_SAD) 
			return PetConstants.EMOTION_SAD;
		else if(Happy > PetConstants.HAPPY_TO_HAPPY)
			return PetConstants.EMOTION_HAPPY;
		else 
			return PetConstants.EMOTION_NORMAL;
	}

	public void setMood(int mood) {
		Mood = mood;
	}

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		Age = age;
	}
	
	public int getEvoPts() {
		return EvoPts;
	}

	public void setEvoPts(int evo) {
		EvoPts = evo;
	}

	public int getFeedA() {
		return FeedA;
	}

	public void setFeedA(int feedA) {
		FeedA = feedA;
	}

	public int getFeedB() {
		return FeedB;
	}

	public void setFeedB(int feedB) {
		FeedB = feedB;
	}

	public int getFeedC() {
		return FeedC;
	}

	public void setFeedC(int feedC) {
		FeedC = feedC;
	}

	public Date getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}

	public int getDistrutes() {
		return Distrutes;
	}

	public void setDistrutes(int distrutes) {
		Distrutes = distrutes;
	}

	public int getCalls() {
		return Calls;
	}

	public void setCalls(int calls) {
		Calls = calls;
	}

	public int getWins() {
		return Wins;
	}

	public void setWins(int wins) {
		Wins = wins;
	}

	public int getBattles() {
		return Battles;
	}

	public void setBattles(int battles) {
		Battles = battles;
	}

	public boolean isActive() {
		return Active;
	}

	public void setActive(boolean active) {
		Active = active;
	}
	
	public PetPredefinedData getData() {
		return Data;
	}

	public void setData(PetPredefinedData data) {
		Data = data;
	}
	
	public void setWidgetId(int widgetId) {
		WidgetId = widgetId;
	}
	
	public void setName(String name) {
		Name = name;
	} 

	public int getHappy() {
		return this.Happy;
	}

	/**
	 * Stores the value unclamped; only the game actions keep Happy within 0 to MAX_HAPPY_VALUE.
	 */
	public void setHappy(int happy) {
		this.Happy = happy;
	}

	public int getSmarts() {
		return this.Smarts;
	}

	public void setSmarts(int smarts) {
		this.Smarts = smarts;
	}

	/**
	 * DebugActivity prints this once per pet; Happy, Smarts, poops, NotificationType and
	 * LastCallTime are left out.
	 */
	@Override
	public String toString() {
		return "Pet [_id=" + _id + ", WidgetId=" + WidgetId + ", PetId="
				+ PetId + ", BgId=" + BgId + ", Name=" + Name + ", Power="
				+ Power + ", Energy=" + Energy + ", Status=" + Status
				+ ", Mood=" + Mood + ", Age=" + Age + ", EvoPts=" + EvoPts
				+ ", FeedA=" + FeedA + ", FeedB=" + FeedB + ", FeedC=" + FeedC
				+ ", CreateTime=" + CreateTime + ", Distrutes=" + Distrutes
				+ ", Calls=" + Calls + ", Wins=" + Wins + ", Battles="
				+ Battles + ", Active=" + Active + ", Data=" + Data
				+ ", isSleeping=" + isSleeping + ", nextPooTime=" + nextPooTime
				+ ", isLampOn=" + isLampOn +  "]";
	}

	
}
