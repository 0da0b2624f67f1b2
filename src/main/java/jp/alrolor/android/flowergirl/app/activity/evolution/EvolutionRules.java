/*
 * Maps character form ids to an evolution group value, a per-form bonus and the next form id.
 * getNextEvolution reads the stored happy and love stats and the selected month from preferences.
 * It checks held items and already-reached forms in the database, and in some branches it also
 * uses the current hour or a random draw. The 1xxx, 2xxx, 3xxx and 4xxx ids form a chain that
 * loops from any 4xxx form back to 1001 or 1003. The three methods switch separately over the same
 * id sets, so a new id must be added to each, and an unlisted id gets group 16, bonus 0 and a
 * restart.
 */
package jp.alrolor.android.flowergirl.app.activity.evolution;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;

import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;

/**
 * Holds no instance state; every method is static and takes its inputs from its arguments,
 * preferences and the database.
 */
public class EvolutionRules {

	private static final String logTag = EvolutionRules.class.getSimpleName();

	/**
	 * Note that 1003 shares value 4 with the 4xxx forms rather than 8 with 1001 and 1002; keep
	 * these id lists in step with the other two switches.
	 */
	public static int getEvolutionGroup(int id) {
		int evolutionGroup;
		switch (id) {
		case 1001:
		case 1002:
			evolutionGroup = 8;
			break;
		case 2001:
		case 2002:
		case 2003:
		case 2004:
		case 2005:
			evolutionGroup = 1;
			break;
		case 3001:
		case 3002:
		case 3003:
		case 3004:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
		case 3011:
		case 3012:
		case 3013:
		case 3014:
		case 3020:
		case 3021:
		case 3022:
		case 3023:
		case 3024:
		case 3025:
		case 3026:
		case 3027:
		case 3035:
		case 3036:
		case 3037:
		case 3038:
		case 3039:
		case 3040:
			evolutionGroup = 2;
			break;
		case 1003:
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4007:
		case 4008:
		case 4009:
		case 4010:
		case 4011:
		case 4012:
		case 4013:
		case 4014:
		case 4015:
		case 4016:
		case 4017:
		case 4018:
		case 4019:
		case 4020:
		case 4021:
		case 4022:
		case 4023:
		case 4024:
		case 4025:
		case 4026:
		case 4027:
		case 4028:
		case 4029:
		case 4030:
		case 4031:
		case 4032:
		case 4033:
		case 4034:
		case 4035:
		case 4036:
		case 4037:
		case 4038:
		case 4039:
		case 4040:
		case 4041:
		case 4042:
		case 4043:
		case 4044:
		case 4045:
		case 4046:
		case 4047:
		case 4048:
		case 4049:
		case 4050:
		case 4051:
		case 4052:
		case 4053:
		case 4054:
		case 4055:
		case 4056:
		case 4057:
		case 4058:
		case 4059:
			evolutionGroup = 4;
			break;
		default:
			// Any id not listed, including unused numbers such as 3015, lands here.
			evolutionGroup = 16;
			break;
		}
		return evolutionGroup;
	}

	/**
	 * For 4001–4059 the result is a fixed per-form number from 0 to 5 (4042, 4052 and 4058 give
	 * 5), and any other id gets 0.
	 */
	public static int getEvolutionBonus(Context ctx, int id) {
		int bonus;
		switch (id) {
		// earlier stages use the stored eye color
		case 1001:
		case 1002:
		case 1003:
		case 2001:
		case 2002:
		case 2003:
		case 2004:
		case 2005:
		case 3001:
		case 3002:
		case 3003:
		case 3004:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
		case 3011:
		case 3012:
		case 3013:
		case 3014:
		case 3020:
		case 3021:
		case 3022:
		case 3023:
		case 3024:
		case 3025:
		case 3026:
		case 3027:
		case 3035:
		case 3036:
		case 3037:
		case 3038:
		case 3039:
		case 3040:
			// Read fresh on every call, so changing the stored value changes the result for all
			// these ids at once; the key spelling must match whatever writes it.
			bonus = PreferenceHelper.getIntWithDefault(ctx, "preferecens_character_eye_color", 0);
			break;
		case 4001:
			bonus = 2;
			break;
		case 4002:
			bonus = 1;
			break;
		case 4003:
			bonus = 1;
			break;
		case 4004:
			bonus = 4;
			break;
		case 4005:
			bonus = 3;
			break;
		case 4006:
			bonus = 4;
			break;
		case 4007:
			bonus = 4;
			break;
		case 4008:
			bonus = 3;
			break;
		case 4009:
			bonus = 0;
			break;
		case 4010:
			bonus = 2;
			break;
		case 4011:
			bonus = 2;
			break;
		case 4012:
			bonus = 1;
			break;
		case 4013:
			bonus = 1;
			break;
		case 4014:
			bonus = 4;
			break;
		case 4015:
			bonus = 0;
			break;
		case 4016:
			bonus = 3;
			break;
		case 4017:
			bonus = 4;
			break;
		case 4018:
			bonus = 1;
			break;
		case 4019:
			bonus = 2;
			break;
		case 4020:
			bonus = 1;
			break;
		case 4021:
			bonus = 2;
			break;
		case 4022:
			bonus = 4;
			break;
		case 4023:
			bonus = 1;
			break;
		case 4024:
			bonus = 3;
			break;
		case 4025:
			bonus = 2;
			break;
		case 4026:
			bonus = 3;
			break;
		case 4027:
			bonus = 4;
			break;
		case 4028:
			bonus = 2;
			break;
		case 4029:
			bonus = 4;
			break;
		case 4030:
			bonus = 1;
			break;
		case 4031:
			bonus = 0;
			break;
		case 4032:
			bonus = 3;
			break;
		case 4033:
			bonus = 0;
			break;
		case 4034:
			bonus = 3;
			break;
		case 4035:
			bonus = 4;
			break;
		case 4036:
			bonus = 3;
			break;
		case 4037:
			bonus = 1;
			break;
		case 4038:
			bonus = 0;
			break;
		case 4039:
			bonus = 4;
			break;
		case 4040:
			bonus = 2;
			break;
		case 4041:
			bonus = 4;
			break;
		case 4042:
			bonus = 5;
			break;
		case 4043:
			bonus = 0;
			break;
		case 4044:
			bonus = 2;
			break;
		case 4045:
			bonus = 2;
			break;
		case 4046:
			bonus = 3;
			break;
		case 4047:
			bonus = 3;
			break;
		case 4048:
			bonus = 4;
			break;
		case 4049:
			bonus = 0;
			break;
		case 4050:
			bonus = 2;
			break;
		case 4051:
			bonus = 4;
			break;
		case 4052:
			bonus = 5;
			break;
		case 4053:
			bonus = 1;
			break;
		case 4054:
			bonus = 4;
			break;
		case 4055:
			bonus = 3;
			break;
		case 4056:
			bonus = 1;
			break;
		case 4057:
			bonus = 2;
			break;
		case 4058:
			bonus = 5;
			break;
		case 4059:
			bonus = 0;
			break;
		default:
			// Unknown ids give the same 0 as 4009 or 4015, so a caller cannot tell them apart by
			// this value.
			bonus = 0;
			break;
		}
		return bonus;
	}

	/**
	 * Each special branch assigns and breaks out of the switch directly; when none applies,
	 * control falls to the stat-based result at the end of that case. The branches for months 1,
	 * 6, 8, 9 and 11 also need a specific held item (having > 0), so without it those months give
	 * the ordinary result.
	 */
	public static int getNextEvolution(Context ctx, SQLiteDatabase db, int id) {
		int nextEvolution;
		boolean isLove;
		// happy defaults to 50 and love to 0, so with nothing stored love >= happy is false and
		// the non-love forms are chosen, e.g. 1001 gives 2001.
		int happy = PreferenceHelper.getIntWithDefault(ctx, "preferences_character_happy", 50);
		int love = PreferenceHelper.getIntWithDefault(ctx, "preferences_character_love", 0);
		// Read without a default; the month number selects which seasonal branch, if any, is
		// tried.
		int selectMonth = PreferenceHelper.getInt(ctx, "preference_select_month");
		PreferenceHelper.getInt(ctx, "pref_expansion_date_delivered");

		switch (id) {
		case 1001:
			// Ties count as love: love 50 and happy 50 give 2002.
			isLove = (love >= happy);
			// If no hour test below passes, control leaves this if chain, skips the other month
			// checks and reaches the default at the end of the case.
			if (selectMonth == 1 && new ItemData(db, 3014).having > 0) {
				int timeRange = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				CharacterInfo nukeme_sana = new CharacterInfo(db, 4051);
				CharacterInfo nukeme_miki = new CharacterInfo(db, 4050);
				CharacterInfo nukeme_sanami = new CharacterInfo(db, 4052);
				CharacterInfo nukeme_ainashanami = new CharacterInfo(db, 4053);
				// time-limited forms need earlier forms already reached
				if (nukeme_sanami.evolutionCount > 0 && nukeme_ainashanami.evolutionCount > 0 && (timeRange >= 4 && timeRange <= 5)) {
					nextEvolution = 4049;
					break;
				} else if (nukeme_sana.evolutionCount > 0 && (timeRange >= 7 && timeRange <= 9)) {
					nextEvolution = 4052;
					break;
				} else if (nukeme_miki.evolutionCount > 0 && (timeRange >= 22 && timeRange <= 24)) {
					nextEvolution = 4053;
					break;
				}
			} else if (selectMonth == 9 && new ItemData(db, 3008).having > 0) {
				nextEvolution = isLove ? 2004 : 2005;
				break;
			} else if (selectMonth == 10) {
				ItemData item = new ItemData(db, 3009);
				// The draw is taken even when item 3009 is missing. Bands: 0–19 gives 4028, 20–39
				// 4029, 40–54 4030, 55–62 4031, 63–77 4032, 78–92 4033, above 92 4034; e.g. r = 57
				// gives 4031. The id == 1001 tests are always true inside this case.
				int r = RenderThread.random.nextInt(99);
				if (item.having > 0) {
					if (r >= 0 && r <= 19 && id == 1001) {
						nextEvolution = 4028;
						break;
					} else if (r > 19 && r <= 39 && id == 1001) {
						nextEvolution = 4029;
						break;
					} else if (r > 39 && r <= 54 && id == 1001) {
						nextEvolution = 4030;
						break;
					} else if (r > 54 && r <= 62 && id == 1001) {
						nextEvolution = 4031;
						break;
					} else if (r > 62 && r <= 77 && id == 1001) {
						nextEvolution = 4032;
						break;
					} else if (r > 77 && r <= 92 && id == 1001) {
						nextEvolution = 4033;
						break;
					} else if (r > 92 && id == 1001) {
						nextEvolution = 4034;
						break;
					}
				}
			} else if (selectMonth == 12) {
				ItemData item = new ItemData(db, 3013);
				int r = RenderThread.random.nextInt(99);
				if (item.having > 0) {
					if (r >= 0 && r <= 19 && id == 1001) {
						nextEvolution = 4041;
						break;
					} else if (r > 19 && r <= 39 && id == 1001) {
						nextEvolution = 4042;
						break;
					} else if (r > 39 && r <= 54 && id == 1001) {
						nextEvolution = 4043;
						break;
					} else if (r > 54 && r <= 62 && id == 1001) {
						nextEvolution = 4044;
						break;
					} else if (r > 62 && r <= 77 && id == 1001) {
						nextEvolution = 4045;
						break;
					} else if (r > 77 && r <= 100 && id == 1001) {
						nextEvolution = 4046;
						break;
					}
				}
			}else if (selectMonth == 2) {
				ItemData item = new ItemData(db, 3015);
				int r = RenderThread.random.nextInt(99);
				if (item.having > 0) {
					if (r >= 0 && r <= 19 && id == 1001) {
						nextEvolution = 4054;
						break;
					} else if (r > 19 && r <= 39 && id == 1001) {
						nextEvolution = 4055;
						break;
					} else if (r > 39 && r <= 54 && id == 1001) {
						nextEvolution = 4056;
						break;
					} else if (r > 54 && r <= 62 && id == 1001) {
						nextEvolution = 4057;
						break;
					} else if (r > 62 && r <= 77 && id == 1001) {
						nextEvolution = 4058;
						break;
					} else if (r > 77 && r <= 100 && id == 1001) {
						nextEvolution = 4059;
						break;
					}
				}
			}
			// Reached only when no month branch broke out of the switch.
			nextEvolution = isLove ? 2002 : 2001;
			break;
		case 1002:
			nextEvolution = 2003;
			break;
		// 1003 is the restart form in month 7; its only special path is the month 7 draw with item
		// 3005.
		case 1003:
			isLove = (love >= happy);
			if (selectMonth == 7) {
				ItemData item = new ItemData(db, 3005);
				int r = RenderThread.random.nextInt(99);
				if (item.having > 0) {
					// Bands: 0–9 gives 4017, 10–34 4015, 35–59 4016, 60–79 4018, 80 and above
					// 4019, so band order differs from id order; e.g. r = 30 gives 4015.
					if (r >= 0 && r <= 9 && id == 1003) {
						nextEvolution = 4017;
						break;
					} else if (r > 9 && r <= 34 && id == 1003) {
						nextEvolution = 4015;
						break;
					} else if (r > 34 && r <= 59 && id == 1003) {
						nextEvolution = 4016;
						break;
					} else if (r > 59 && r <= 79 && id == 1003) {
						nextEvolution = 4018;
						break;
					} else if (r > 79 && id == 1003) {
						nextEvolution = 4019;
						break;
					}
				}
			}
			// Outside month 7, without item 3005 or when no band matched, 1003 goes on like 1001
			// to 2002 or 2001.
			nextEvolution = isLove ? 2002 : 2001;
			break;
		case 2001:
			// In month 1 with item 3014, 2001 skips the third stage and yields 4050 if 4047 was
			// reached before and the hour is 20–22, otherwise 4047.
			if (selectMonth == 1 && new ItemData(db, 3014).having > 0) {
				int timeRange = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				CharacterInfo nukeme = new CharacterInfo(db, 4047);
				if (nukeme.evolutionCount > 0 && (timeRange >= 20 && timeRange <= 22)) {
					nextEvolution = 4050;
				} else {
					nextEvolution = 4047;
				}
			} else if (selectMonth == 6 && new ItemData(db, 3001).having > 0) {
				if (love >= 75 && happy >= 70) {
					nextEvolution = 3008;
				} else if (love >= happy) {
					nextEvolution = 3012;
				} else {
					nextEvolution = 3010;
				}
			} else if (selectMonth == 8 && new ItemData(db, 3006).having > 0) {
				if (love >= 75 && happy >= 70) {
					nextEvolution = 3020;
				} else if (love >= happy) {
					nextEvolution = 3021;
				} else {
					nextEvolution = 3022;
				}
			} else if (selectMonth == 11 && new ItemData(db, 3011).having > 0) {
				if (love >= 75 && happy >= 70) {
					nextEvolution = 3035;
				} else if (love >= happy) {
					nextEvolution = 3036;
				} else {
					nextEvolution = 3037;
				}
			} else if (happy < 50) {
				nextEvolution = 3005;
			} else if (love > happy) {
				nextEvolution = 3006;
			} else {
				nextEvolution = 3004;
			}
			break;
		case 2002:
			// Mirrors 2001 with its own items (3002, 3007, 3012); in month 1, 4051 needs 4048
			// reached and an hour of 9–11, otherwise 4048.
			if (selectMonth == 1 && new ItemData(db, 3014).having > 0) {
				int timeRange = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				CharacterInfo nukeme = new CharacterInfo(db, 4048);
				if (nukeme.evolutionCount > 0 && (timeRange >= 9 && timeRange <= 11)) {
					nextEvolution = 4051;
				} else {
					nextEvolution = 4048;
				}
			} else if (selectMonth == 6 && new ItemData(db, 3002).having > 0) {
				if (love >= 75 && happy >= 70) {
					nextEvolution = 3007;
				} else if (love >= happy) {
					nextEvolution = 3009;
				} else {
					nextEvolution = 3011;
				}
			} else if (selectMonth == 8 && new ItemData(db, 3007).having > 0) {
				if (love >= 75 && happy >= 70) {
					nextEvolution = 3023;
				} else if (love >= happy) {
					nextEvolution = 3024;
				} else {
					nextEvolution = 3025;
				}
			} else if (selectMonth == 11 && new ItemData(db, 3012).having > 0) {
				if (love >= 75 && happy >= 70) {
					nextEvolution = 3038;
				} else if (love >= happy) {
					nextEvolution = 3039;
				} else {
					nextEvolution = 3040;
				}
			} else if (love >= 75 && happy >= 70) {
				nextEvolution = 3001;
			} else if (love >= happy) {
				nextEvolution = 3002;
			} else {
				nextEvolution = 3003;
			}
			break;
		case 2003:
			// Ties go to 3014: happy 50 and love 50 give 3014.
			nextEvolution = (happy > love ? 3013 : 3014);
			break;
		case 2004:
			nextEvolution = 3026;
			break;
		case 2005:
			nextEvolution = 3027;
			break;
		// Each third-stage form maps to id + 1000, so a new 3xxx form needs a matching 4xxx case
		// here and group and bonus entries.
		case 3001:
			nextEvolution = 4001;
			break;
		case 3002:
			nextEvolution = 4002;
			break;
		case 3003:
			nextEvolution = 4003;
			break;
		case 3004:
			nextEvolution = 4004;
			break;
		case 3005:
			nextEvolution = 4005;
			break;
		case 3006:
			nextEvolution = 4006;
			break;
		case 3007:
			nextEvolution = 4007;
			break;
		case 3008:
			nextEvolution = 4008;
			break;
		case 3009:
			nextEvolution = 4009;
			break;
		case 3010:
			nextEvolution = 4010;
			break;
		case 3011:
			nextEvolution = 4011;
			break;
		case 3012:
			nextEvolution = 4012;
			break;
		case 3013:
			nextEvolution = 4013;
			break;
		case 3014:
			nextEvolution = 4014;
			break;
		case 3020:
			nextEvolution = 4020;
			break;
		case 3021:
			nextEvolution = 4021;
			break;
		case 3022:
			nextEvolution = 4022;
			break;
		case 3023:
			nextEvolution = 4023;
			break;
		case 3024:
			nextEvolution = 4024;
			break;
		case 3025:
			nextEvolution = 4025;
			break;
		case 3026:
			nextEvolution = 4026;
			break;
		case 3027:
			nextEvolution = 4027;
			break;
		case 3035:
			nextEvolution = 4035;
			break;
		case 3036:
			nextEvolution = 4036;
			break;
		case 3037:
			nextEvolution = 4037;
			break;
		case 3038:
			nextEvolution = 4038;
			break;
		case 3039:
			nextEvolution = 4039;
			break;
		case 3040:
			nextEvolution = 4040;
			break;
		// Lists every id from 4001 to 4059 in no set order; a new final form left out here hits
		// the warning branch below.
		case 4001:
		case 4059:
		case 4050:
		case 4010:
		case 4011:
		case 4019:
		case 4025:
		case 4028:
		case 4021:
		case 4040:
		case 4044:
		case 4045:
		case 4057:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4007:
		case 4008:
		case 4009:
		case 4012:
		case 4013:
		case 4014:
		case 4015:
		case 4016:
		case 4017:
		case 4018:
		case 4020:
		case 4022:
		case 4023:
		case 4024:
		case 4026:
		case 4027:
		case 4029:
		case 4030:
		case 4031:
		case 4032:
		case 4033:
		case 4034:
		case 4035:
		case 4036:
		case 4037:
		case 4038:
		case 4039:
		case 4041:
		case 4042:
		case 4043:
		case 4046:
		case 4047:
		case 4048:
		case 4049:
		case 4051:
		case 4052:
		case 4053:
		case 4054:
		case 4055:
		case 4056:
		case 4058:
			// final stage starts over
			if (selectMonth == 7) {
				nextEvolution = 1003;
			} else {
				nextEvolution = 1001;
			}
			break;
		default:
			// Unlisted ids such as 3015 or 1004 are logged and restarted like final forms instead
			// of throwing, so the caller still gets a valid start form.
			Log.w(logTag, " = ERROR = not evolution ");
			if (selectMonth == 7) {
				nextEvolution = 1003;
			} else {
				nextEvolution = 1001;
			}
			break;
		}
		return nextEvolution;
	}
}
