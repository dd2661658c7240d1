/*
 * Keeps stored counters in AppSettings.instance and turns threshold crossings into named analytics
 * events. reportRewardCpm takes one ad's CPM, adds one to the counter of every tier at or below
 * it, and sends a milestone event for each count reached. reportEarnedCoins adds coins to a stored
 * total and, for each coin step that total reaches, reads ten of those same counters again to send
 * combined events. Both go through reportEvent into sendEvent, where four FunReportSdk checks can
 * drop a name before j is called. Coin events only see counts that reportRewardCpm has already
 * written under the matching keys, and nothing here resets a value.
 */
package com.lorsalin.video.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.report.sdk.FunReportSdk;
import com.lorsalin.video.base.AppSettings;

import java.util.Map;

/**
 * Turns persisted counters into analytics events: reportRewardCpm counts reward ads by CPM tier,
 * and reportEarnedCoins crosses those counts with a running total of earned coins. Every event name goes
 * through sendEvent, which decides whether it actually reaches FunReportSdk.
 */
public final class RewardAdReporter {
    /**
     * Adds one reward's coins to the stored total, then reports an event for each pairing of
     * coin step, CPM tier and count milestone that the stored counts meet. Unboxing a null
     * coins throws a NullPointerException before anything is stored. The sign of coins is
     * not checked, so a negative value lowers the stored total.
     */
    public static void reportEarnedCoins(Long coins) {
        // The settings object is fetched once and used for the total and for every counter lookup
        // below, so all reads in this call go through one reference. If the static field held
        // null, the getEarnedCoins call on the next line would throw a NullPointerException before
        // anything is stored or reported.
        AppSettings app = AppSettings.instance;
        // The addition is done in long arithmetic because coins is a Long and is unboxed here. For
        // example, a stored 2500 plus coins of 800 gives 3300, which crosses the 3000 step on this
        // call. Java long addition wraps without error, so a sum past Long.MAX_VALUE becomes a
        // large negative total that meets no step.
        long totalCoins = app.getEarnedCoins() + coins;
        // The total is stored before any threshold is checked, so a call that then throws while
        // reporting still keeps its coins.
        app.setEarnedCoins(totalCoins);
        
        // The coin steps (3000, 6000, 9000, 12000, 15000, 18000) are separate ifs, not
        // else-ifs, so every step at or below the total fires. For example, a total of 7000 runs
        // both the ga3000 and the ga6000 blocks, and a total of 18000 or more runs all six. Below
        // 3000 nothing is reported, though the total is still stored.
        if (totalCoins >= 3000) {
            // This is the first of ten counter reads in the 3000 block, one per listed tier. Each
            // step block further down repeats all ten reads, so a total of 18000 or more means
            // sixty getActionCount calls in one invocation. Nothing in this method writes these
            // keys, so within one call the reads return whatever reportRewardCpm last stored.
            int countRewardAdCpm15 = app.getActionCount("action_reward_ad_cpm15_count");
            // The seven milestones 1, 3, 5, 7, 10, 15 and 20 are separate ifs, so a count meets
            // every milestone at or below it. A count of 8 sends the _1, _3, _5 and _7 events for
            // this tier and step, which is four calls. A count of 0 sends none, and any count
            // above 20 sends all seven and nothing more.
            if (countRewardAdCpm15 >= 1) {
                // The event name is the tier, the milestone and the step joined with underscores,
                // here rv_cpm15_1_ga3000. Names are written out as literals in each block rather
                // than built from parts, so renaming a pattern means editing every step block.
                // These names are also distinct from the plain rv_cpm15_1 that reportRewardCpm
                // sends for the same milestone.
                reportEvent("rv_cpm15_1_ga3000");
            }
            if (countRewardAdCpm15 >= 3) {
                reportEvent("rv_cpm15_3_ga3000");
            }
            if (countRewardAdCpm15 >= 5) {
                reportEvent("rv_cpm15_5_ga3000");
            }
            if (countRewardAdCpm15 >= 7) {
                reportEvent("rv_cpm15_7_ga3000");
            }
            // With a count of 12, the last if met in this tier is this one for 10. The 15 and 20
            // checks fail, so the tier sends five events at this step.
            if (countRewardAdCpm15 >= 10) {
                reportEvent("rv_cpm15_10_ga3000");
            }
            if (countRewardAdCpm15 >= 15) {
                reportEvent("rv_cpm15_15_ga3000");
            }
            // Twenty is the highest milestone. A counter of 25 or of 500 produces exactly the same
            // seven events as a counter of 20.
            if (countRewardAdCpm15 >= 20) {
                reportEvent("rv_cpm15_20_ga3000");
            }
    
            // The cpm30 block has the same shape as cpm15, with only the key and the name prefix
            // changed. The key string has to match the one reportRewardCpm writes when cpm is at
            // least 30. Otherwise getActionCount reads a different entry, and this tier's coin
            // events stop following the ads counted there.
            int countRewardAdCpm30 = app.getActionCount("action_reward_ad_cpm30_count");
            if (countRewardAdCpm30 >= 1) {
                reportEvent("rv_cpm30_1_ga3000");
            }
            if (countRewardAdCpm30 >= 3) {
                reportEvent("rv_cpm30_3_ga3000");
            }
            if (countRewardAdCpm30 >= 5) {
                reportEvent("rv_cpm30_5_ga3000");
            }
            if (countRewardAdCpm30 >= 7) {
                reportEvent("rv_cpm30_7_ga3000");
            }
            if (countRewardAdCpm30 >= 10) {
                reportEvent("rv_cpm30_10_ga3000");
            }
            if (countRewardAdCpm30 >= 15) {
                reportEvent("rv_cpm30_15_ga3000");
            }
            if (countRewardAdCpm30 >= 20) {
                reportEvent("rv_cpm30_20_ga3000");
            }
    
            // Every reportRewardCpm call that raises this cpm60 counter also raises cpm15 and
            // cpm30 in the same call. So when all three counters start level, any milestone met
            // here is also met by the two lower tiers in this block.
            int countRewardAdCpm60 = app.getActionCount("action_reward_ad_cpm60_count");
            if (countRewardAdCpm60 >= 1) {
                reportEvent("rv_cpm60_1_ga3000");
            }
            if (countRewardAdCpm60 >= 3) {
                reportEvent("rv_cpm60_3_ga3000");
            }
            if (countRewardAdCpm60 >= 5) {
                reportEvent("rv_cpm60_5_ga3000");
            }
            if (countRewardAdCpm60 >= 7) {
                reportEvent("rv_cpm60_7_ga3000");
            }
            if (countRewardAdCpm60 >= 10) {
                reportEvent("rv_cpm60_10_ga3000");
            }
            if (countRewardAdCpm60 >= 15) {
                reportEvent("rv_cpm60_15_ga3000");
            }
            if (countRewardAdCpm60 >= 20) {
                reportEvent("rv_cpm60_20_ga3000");
            }
    
            // For example, starting from zero counters, three ads at CPM 150 each raise cpm15,
            // cpm30, cpm60 and cpm120 by one. With a total of 3000 this tier then sends
            // rv_cpm120_1_ga3000 and rv_cpm120_3_ga3000, and each of the three lower tiers sends
            // its own _1 and _3 events as well.
            int countRewardAdCpm120 = app.getActionCount("action_reward_ad_cpm120_count");
            if (countRewardAdCpm120 >= 1) {
                reportEvent("rv_cpm120_1_ga3000");
            }
            if (countRewardAdCpm120 >= 3) {
                reportEvent("rv_cpm120_3_ga3000");
            }
            if (countRewardAdCpm120 >= 5) {
                reportEvent("rv_cpm120_5_ga3000");
            }
            if (countRewardAdCpm120 >= 7) {
                reportEvent("rv_cpm120_7_ga3000");
            }
            if (countRewardAdCpm120 >= 10) {
                reportEvent("rv_cpm120_10_ga3000");
            }
            if (countRewardAdCpm120 >= 15) {
                reportEvent("rv_cpm120_15_ga3000");
            }
            if (countRewardAdCpm120 >= 20) {
                reportEvent("rv_cpm120_20_ga3000");
            }

            // The cpm180 tier is read from its own key. An ad at CPM 200 counts here and in the
            // four tiers below, but not in cpm240.
            int countRewardAdCpm180 = app.getActionCount("action_reward_ad_cpm180_count");
            if (countRewardAdCpm180 >= 1) {
                reportEvent("rv_cpm180_1_ga3000");
            }
            if (countRewardAdCpm180 >= 3) {
                reportEvent("rv_cpm180_3_ga3000");
            }
            if (countRewardAdCpm180 >= 5) {
                reportEvent("rv_cpm180_5_ga3000");
            }
            if (countRewardAdCpm180 >= 7) {
                reportEvent("rv_cpm180_7_ga3000");
            }
            if (countRewardAdCpm180 >= 10) {
                reportEvent("rv_cpm180_10_ga3000");
            }
            if (countRewardAdCpm180 >= 15) {
                reportEvent("rv_cpm180_15_ga3000");
            }
            if (countRewardAdCpm180 >= 20) {
                reportEvent("rv_cpm180_20_ga3000");
            }

            // The method does not stop early when a lower tier has a zero count. All ten reads
            // happen in each step block that runs, even when most tiers send nothing.
            int countRewardAdCpm240 = app.getActionCount("action_reward_ad_cpm240_count");
            if (countRewardAdCpm240 >= 1) {
                reportEvent("rv_cpm240_1_ga3000");
            }
            if (countRewardAdCpm240 >= 3) {
                reportEvent("rv_cpm240_3_ga3000");
            }
            if (countRewardAdCpm240 >= 5) {
                reportEvent("rv_cpm240_5_ga3000");
            }
            if (countRewardAdCpm240 >= 7) {
                reportEvent("rv_cpm240_7_ga3000");
            }
            if (countRewardAdCpm240 >= 10) {
                reportEvent("rv_cpm240_10_ga3000");
            }
            if (countRewardAdCpm240 >= 15) {
                reportEvent("rv_cpm240_15_ga3000");
            }
            if (countRewardAdCpm240 >= 20) {
                reportEvent("rv_cpm240_20_ga3000");
            }

            // cpm300 tier at the 3000 step.
            int countRewardAdCpm300 = app.getActionCount("action_reward_ad_cpm300_count");
            if (countRewardAdCpm300 >= 1) {
                reportEvent("rv_cpm300_1_ga3000");
            }
            if (countRewardAdCpm300 >= 3) {
                reportEvent("rv_cpm300_3_ga3000");
            }
            if (countRewardAdCpm300 >= 5) {
                reportEvent("rv_cpm300_5_ga3000");
            }
            if (countRewardAdCpm300 >= 7) {
                reportEvent("rv_cpm300_7_ga3000");
            }
            if (countRewardAdCpm300 >= 10) {
                reportEvent("rv_cpm300_10_ga3000");
            }
            if (countRewardAdCpm300 >= 15) {
                reportEvent("rv_cpm300_15_ga3000");
            }
            if (countRewardAdCpm300 >= 20) {
                reportEvent("rv_cpm300_20_ga3000");
            }

            // The cpm420 tier comes right after cpm300 in this list. Each step block repeats the
            // whole tier list, so adding or removing a tier means making the same edit in all six
            // blocks. A block left unchanged keeps its old set of events for that step only.
            int countRewardAdCpm420 = app.getActionCount("action_reward_ad_cpm420_count");
            if (countRewardAdCpm420 >= 1) {
                reportEvent("rv_cpm420_1_ga3000");
            }
            if (countRewardAdCpm420 >= 3) {
                reportEvent("rv_cpm420_3_ga3000");
            }
            if (countRewardAdCpm420 >= 5) {
                reportEvent("rv_cpm420_5_ga3000");
            }
            if (countRewardAdCpm420 >= 7) {
                reportEvent("rv_cpm420_7_ga3000");
            }
            if (countRewardAdCpm420 >= 10) {
                reportEvent("rv_cpm420_10_ga3000");
            }
            if (countRewardAdCpm420 >= 15) {
                reportEvent("rv_cpm420_15_ga3000");
            }
            if (countRewardAdCpm420 >= 20) {
                reportEvent("rv_cpm420_20_ga3000");
            }

            // An ad counted in cpm500 had a CPM of at least 500, so reportRewardCpm also counted
            // it in every lower tier, cpm360 included. That makes this block the second-highest
            // tier in the list.
            int countRewardAdCpm500 = app.getActionCount("action_reward_ad_cpm500_count");
            if (countRewardAdCpm500 >= 1) {
                reportEvent("rv_cpm500_1_ga3000");
            }
            if (countRewardAdCpm500 >= 3) {
                reportEvent("rv_cpm500_3_ga3000");
            }
            if (countRewardAdCpm500 >= 5) {
                reportEvent("rv_cpm500_5_ga3000");
            }
            if (countRewardAdCpm500 >= 7) {
                reportEvent("rv_cpm500_7_ga3000");
            }
            if (countRewardAdCpm500 >= 10) {
                reportEvent("rv_cpm500_10_ga3000");
            }
            if (countRewardAdCpm500 >= 15) {
                reportEvent("rv_cpm500_15_ga3000");
            }
            if (countRewardAdCpm500 >= 20) {
                reportEvent("rv_cpm500_20_ga3000");
            }

            // cpm800 tier at the 3000 step. The tier list here is fixed: a counter that
            // reportRewardCpm keeps but that is not listed in these blocks is never crossed with
            // coins.
            int countRewardAdCpm800 = app.getActionCount("action_reward_ad_cpm800_count");
            // For the cpm800 tier, a stored count of 2 sends only rv_cpm800_1_ga3000 here.
            // Reaching _3 needs a third ad at CPM 800 or above before a later coin report.
            if (countRewardAdCpm800 >= 1) {
                reportEvent("rv_cpm800_1_ga3000");
            }
            if (countRewardAdCpm800 >= 3) {
                reportEvent("rv_cpm800_3_ga3000");
            }
            if (countRewardAdCpm800 >= 5) {
                reportEvent("rv_cpm800_5_ga3000");
            }
            if (countRewardAdCpm800 >= 7) {
                reportEvent("rv_cpm800_7_ga3000");
            }
            if (countRewardAdCpm800 >= 10) {
                reportEvent("rv_cpm800_10_ga3000");
            }
            if (countRewardAdCpm800 >= 15) {
                reportEvent("rv_cpm800_15_ga3000");
            }
            if (countRewardAdCpm800 >= 20) {
                reportEvent("rv_cpm800_20_ga3000");
            }
        }

        // The 6000 step only runs when the 3000 block has already run in this call, because any
        // total of 6000 or more is also at least 3000. A call that moves the total from 5000 to
        // 6200 therefore sends the ga3000 events again together with the new ga6000 ones.
        if (totalCoins >= 6000) {
            // The cpm15 key is read again instead of reusing the value from the block above.
            // Locals declared in the 3000 block go out of scope at its closing brace, so each step
            // block stands on its own.
            int countRewardAdCpm15 = app.getActionCount("action_reward_ad_cpm15_count");
            if (countRewardAdCpm15 >= 1) {
                reportEvent("rv_cpm15_1_ga6000");
            }
            if (countRewardAdCpm15 >= 3) {
                reportEvent("rv_cpm15_3_ga6000");
            }
            if (countRewardAdCpm15 >= 5) {
                reportEvent("rv_cpm15_5_ga6000");
            }
            if (countRewardAdCpm15 >= 7) {
                reportEvent("rv_cpm15_7_ga6000");
            }
            if (countRewardAdCpm15 >= 10) {
                reportEvent("rv_cpm15_10_ga6000");
            }
            if (countRewardAdCpm15 >= 15) {
                reportEvent("rv_cpm15_15_ga6000");
            }
            if (countRewardAdCpm15 >= 20) {
                reportEvent("rv_cpm15_20_ga6000");
            }
    
            // The cpm30 block at the 6000 step. For a count of 4, this sends rv_cpm30_1_ga6000 and
            // rv_cpm30_3_ga6000, the same two milestones the 3000 block sent for this tier a
            // moment earlier.
            int countRewardAdCpm30 = app.getActionCount("action_reward_ad_cpm30_count");
            if (countRewardAdCpm30 >= 1) {
                reportEvent("rv_cpm30_1_ga6000");
            }
            if (countRewardAdCpm30 >= 3) {
                reportEvent("rv_cpm30_3_ga6000");
            }
            if (countRewardAdCpm30 >= 5) {
                reportEvent("rv_cpm30_5_ga6000");
            }
            if (countRewardAdCpm30 >= 7) {
                reportEvent("rv_cpm30_7_ga6000");
            }
            if (countRewardAdCpm30 >= 10) {
                reportEvent("rv_cpm30_10_ga6000");
            }
            if (countRewardAdCpm30 >= 15) {
                reportEvent("rv_cpm30_15_ga6000");
            }
            if (countRewardAdCpm30 >= 20) {
                reportEvent("rv_cpm30_20_ga6000");
            }
    
            int countRewardAdCpm60 = app.getActionCount("action_reward_ad_cpm60_count");
            if (countRewardAdCpm60 >= 1) {
                reportEvent("rv_cpm60_1_ga6000");
            }
            if (countRewardAdCpm60 >= 3) {
                reportEvent("rv_cpm60_3_ga6000");
            }
            if (countRewardAdCpm60 >= 5) {
                reportEvent("rv_cpm60_5_ga6000");
            }
            if (countRewardAdCpm60 >= 7) {
                reportEvent("rv_cpm60_7_ga6000");
            }
            if (countRewardAdCpm60 >= 10) {
                reportEvent("rv_cpm60_10_ga6000");
            }
            if (countRewardAdCpm60 >= 15) {
                reportEvent("rv_cpm60_15_ga6000");
            }
            if (countRewardAdCpm60 >= 20) {
                reportEvent("rv_cpm60_20_ga6000");
            }

            // The cpm120 counter at the 6000 step. Its reads and thresholds are identical to the
            // 3000 block; only the ga suffix in each literal differs.
            int countRewardAdCpm120 = app.getActionCount("action_reward_ad_cpm120_count");
            if (countRewardAdCpm120 >= 1) {
                reportEvent("rv_cpm120_1_ga6000");
            }
            if (countRewardAdCpm120 >= 3) {
                reportEvent("rv_cpm120_3_ga6000");
            }
            if (countRewardAdCpm120 >= 5) {
                reportEvent("rv_cpm120_5_ga6000");
            }
            if (countRewardAdCpm120 >= 7) {
                reportEvent("rv_cpm120_7_ga6000");
            }
            if (countRewardAdCpm120 >= 10) {
                reportEvent("rv_cpm120_10_ga6000");
            }
            if (countRewardAdCpm120 >= 15) {
                reportEvent("rv_cpm120_15_ga6000");
            }
            if (countRewardAdCpm120 >= 20) {
                reportEvent("rv_cpm120_20_ga6000");
            }

            int countRewardAdCpm180 = app.getActionCount("action_reward_ad_cpm180_count");
            if (countRewardAdCpm180 >= 1) {
                reportEvent("rv_cpm180_1_ga6000");
            }
            if (countRewardAdCpm180 >= 3) {
                reportEvent("rv_cpm180_3_ga6000");
            }
            if (countRewardAdCpm180 >= 5) {
                reportEvent("rv_cpm180_5_ga6000");
            }
            if (countRewardAdCpm180 >= 7) {
                reportEvent("rv_cpm180_7_ga6000");
            }
            if (countRewardAdCpm180 >= 10) {
                reportEvent("rv_cpm180_10_ga6000");
            }
            if (countRewardAdCpm180 >= 15) {
                reportEvent("rv_cpm180_15_ga6000");
            }
            if (countRewardAdCpm180 >= 20) {
                reportEvent("rv_cpm180_20_ga6000");
            }

            int countRewardAdCpm240 = app.getActionCount("action_reward_ad_cpm240_count");
            if (countRewardAdCpm240 >= 1) {
                reportEvent("rv_cpm240_1_ga6000");
            }
            if (countRewardAdCpm240 >= 3) {
                reportEvent("rv_cpm240_3_ga6000");
            }
            if (countRewardAdCpm240 >= 5) {
                reportEvent("rv_cpm240_5_ga6000");
            }
            if (countRewardAdCpm240 >= 7) {
                reportEvent("rv_cpm240_7_ga6000");
            }
            if (countRewardAdCpm240 >= 10) {
                reportEvent("rv_cpm240_10_ga6000");
            }
            if (countRewardAdCpm240 >= 15) {
                reportEvent("rv_cpm240_15_ga6000");
            }
            if (countRewardAdCpm240 >= 20) {
                reportEvent("rv_cpm240_20_ga6000");
            }

            // The cpm300 tier at 6000. A count between 15 and 19 meets six of the seven milestones
            // here, so it sends every event from _1 through _15.
            int countRewardAdCpm300 = app.getActionCount("action_reward_ad_cpm300_count");
            if (countRewardAdCpm300 >= 1) {
                reportEvent("rv_cpm300_1_ga6000");
            }
            if (countRewardAdCpm300 >= 3) {
                reportEvent("rv_cpm300_3_ga6000");
            }
            if (countRewardAdCpm300 >= 5) {
                reportEvent("rv_cpm300_5_ga6000");
            }
            if (countRewardAdCpm300 >= 7) {
                reportEvent("rv_cpm300_7_ga6000");
            }
            if (countRewardAdCpm300 >= 10) {
                reportEvent("rv_cpm300_10_ga6000");
            }
            if (countRewardAdCpm300 >= 15) {
                reportEvent("rv_cpm300_15_ga6000");
            }
            if (countRewardAdCpm300 >= 20) {
                reportEvent("rv_cpm300_20_ga6000");
            }

            int countRewardAdCpm420 = app.getActionCount("action_reward_ad_cpm420_count");
            if (countRewardAdCpm420 >= 1) {
                reportEvent("rv_cpm420_1_ga6000");
            }
            if (countRewardAdCpm420 >= 3) {
                reportEvent("rv_cpm420_3_ga6000");
            }
            if (countRewardAdCpm420 >= 5) {
                reportEvent("rv_cpm420_5_ga6000");
            }
            if (countRewardAdCpm420 >= 7) {
                reportEvent("rv_cpm420_7_ga6000");
            }
            if (countRewardAdCpm420 >= 10) {
                reportEvent("rv_cpm420_10_ga6000");
            }
            if (countRewardAdCpm420 >= 15) {
                reportEvent("rv_cpm420_15_ga6000");
            }
            if (countRewardAdCpm420 >= 20) {
                reportEvent("rv_cpm420_20_ga6000");
            }

            int countRewardAdCpm500 = app.getActionCount("action_reward_ad_cpm500_count");
            if (countRewardAdCpm500 >= 1) {
                reportEvent("rv_cpm500_1_ga6000");
            }
            if (countRewardAdCpm500 >= 3) {
                reportEvent("rv_cpm500_3_ga6000");
            }
            if (countRewardAdCpm500 >= 5) {
                reportEvent("rv_cpm500_5_ga6000");
            }
            if (countRewardAdCpm500 >= 7) {
                reportEvent("rv_cpm500_7_ga6000");
            }
            if (countRewardAdCpm500 >= 10) {
                reportEvent("rv_cpm500_10_ga6000");
            }
            if (countRewardAdCpm500 >= 15) {
                reportEvent("rv_cpm500_15_ga6000");
            }
            if (countRewardAdCpm500 >= 20) {
                reportEvent("rv_cpm500_20_ga6000");
            }

            // The cpm800 tier closes the 6000 step. After this block, control falls through to the
            // 9000 test whether or not any event was sent here.
            int countRewardAdCpm800 = app.getActionCount("action_reward_ad_cpm800_count");
            if (countRewardAdCpm800 >= 1) {
                reportEvent("rv_cpm800_1_ga6000");
            }
            if (countRewardAdCpm800 >= 3) {
                reportEvent("rv_cpm800_3_ga6000");
            }
            if (countRewardAdCpm800 >= 5) {
                reportEvent("rv_cpm800_5_ga6000");
            }
            if (countRewardAdCpm800 >= 7) {
                reportEvent("rv_cpm800_7_ga6000");
            }
            if (countRewardAdCpm800 >= 10) {
                reportEvent("rv_cpm800_10_ga6000");
            }
            if (countRewardAdCpm800 >= 15) {
                reportEvent("rv_cpm800_15_ga6000");
            }
            if (countRewardAdCpm800 >= 20) {
                reportEvent("rv_cpm800_20_ga6000");
            }
        }

        // A total of 9000 runs this block together with the 3000 and 6000 blocks. With all ten
        // counters at 20 or more, that is 3 × 10 × 7 = 210 reportEvent calls.
        if (totalCoins >= 9000) {
            // For a total of 9500 and a cpm800 count of 2, the cpm800 block in each of the 3000,
            // 6000 and 9000 steps sends only its _1 event. That makes three calls for that tier in
            // one invocation.
            int countRewardAdCpm15 = app.getActionCount("action_reward_ad_cpm15_count");
            if (countRewardAdCpm15 >= 1) {
                reportEvent("rv_cpm15_1_ga9000");
            }
            if (countRewardAdCpm15 >= 3) {
                reportEvent("rv_cpm15_3_ga9000");
            }
            if (countRewardAdCpm15 >= 5) {
                reportEvent("rv_cpm15_5_ga9000");
            }
            if (countRewardAdCpm15 >= 7) {
                reportEvent("rv_cpm15_7_ga9000");
            }
            if (countRewardAdCpm15 >= 10) {
                reportEvent("rv_cpm15_10_ga9000");
            }
            if (countRewardAdCpm15 >= 15) {
                reportEvent("rv_cpm15_15_ga9000");
            }
            if (countRewardAdCpm15 >= 20) {
                reportEvent("rv_cpm15_20_ga9000");
            }
    
            int countRewardAdCpm30 = app.getActionCount("action_reward_ad_cpm30_count");
            if (countRewardAdCpm30 >= 1) {
                reportEvent("rv_cpm30_1_ga9000");
            }
            if (countRewardAdCpm30 >= 3) {
                reportEvent("rv_cpm30_3_ga9000");
            }
            if (countRewardAdCpm30 >= 5) {
                reportEvent("rv_cpm30_5_ga9000");
            }
            if (countRewardAdCpm30 >= 7) {
                reportEvent("rv_cpm30_7_ga9000");
            }
            if (countRewardAdCpm30 >= 10) {
                reportEvent("rv_cpm30_10_ga9000");
            }
            if (countRewardAdCpm30 >= 15) {
                reportEvent("rv_cpm30_15_ga9000");
            }
            if (countRewardAdCpm30 >= 20) {
                reportEvent("rv_cpm30_20_ga9000");
            }
    
            int countRewardAdCpm60 = app.getActionCount("action_reward_ad_cpm60_count");
            if (countRewardAdCpm60 >= 1) {
                reportEvent("rv_cpm60_1_ga9000");
            }
            if (countRewardAdCpm60 >= 3) {
                reportEvent("rv_cpm60_3_ga9000");
            }
            if (countRewardAdCpm60 >= 5) {
                reportEvent("rv_cpm60_5_ga9000");
            }
            if (countRewardAdCpm60 >= 7) {
                reportEvent("rv_cpm60_7_ga9000");
            }
            if (countRewardAdCpm60 >= 10) {
                reportEvent("rv_cpm60_10_ga9000");
            }
            if (countRewardAdCpm60 >= 15) {
                reportEvent("rv_cpm60_15_ga9000");
            }
            if (countRewardAdCpm60 >= 20) {
                reportEvent("rv_cpm60_20_ga9000");
            }

            // The cpm120 tier at the 9000 step. A count of 7 sends the _1, _3, _5 and _7 events
            // here, which is four of the seven.
            int countRewardAdCpm120 = app.getActionCount("action_reward_ad_cpm120_count");
            if (countRewardAdCpm120 >= 1) {
                reportEvent("rv_cpm120_1_ga9000");
            }
            if (countRewardAdCpm120 >= 3) {
                reportEvent("rv_cpm120_3_ga9000");
            }
            if (countRewardAdCpm120 >= 5) {
                reportEvent("rv_cpm120_5_ga9000");
            }
            if (countRewardAdCpm120 >= 7) {
                reportEvent("rv_cpm120_7_ga9000");
            }
            if (countRewardAdCpm120 >= 10) {
                reportEvent("rv_cpm120_10_ga9000");
            }
            if (countRewardAdCpm120 >= 15) {
                reportEvent("rv_cpm120_15_ga9000");
            }
            if (countRewardAdCpm120 >= 20) {
                reportEvent("rv_cpm120_20_ga9000");
            }

            int countRewardAdCpm180 = app.getActionCount("action_reward_ad_cpm180_count");
            if (countRewardAdCpm180 >= 1) {
                reportEvent("rv_cpm180_1_ga9000");
            }
            if (countRewardAdCpm180 >= 3) {
                reportEvent("rv_cpm180_3_ga9000");
            }
            if (countRewardAdCpm180 >= 5) {
                reportEvent("rv_cpm180_5_ga9000");
            }
            if (countRewardAdCpm180 >= 7) {
                reportEvent("rv_cpm180_7_ga9000");
            }
            if (countRewardAdCpm180 >= 10) {
                reportEvent("rv_cpm180_10_ga9000");
            }
            if (countRewardAdCpm180 >= 15) {
                reportEvent("rv_cpm180_15_ga9000");
            }
            if (countRewardAdCpm180 >= 20) {
                reportEvent("rv_cpm180_20_ga9000");
            }

            int countRewardAdCpm240 = app.getActionCount("action_reward_ad_cpm240_count");
            if (countRewardAdCpm240 >= 1) {
                reportEvent("rv_cpm240_1_ga9000");
            }
            if (countRewardAdCpm240 >= 3) {
                reportEvent("rv_cpm240_3_ga9000");
            }
            if (countRewardAdCpm240 >= 5) {
                reportEvent("rv_cpm240_5_ga9000");
            }
            if (countRewardAdCpm240 >= 7) {
                reportEvent("rv_cpm240_7_ga9000");
            }
            if (countRewardAdCpm240 >= 10) {
                reportEvent("rv_cpm240_10_ga9000");
            }
            if (countRewardAdCpm240 >= 15) {
                reportEvent("rv_cpm240_15_ga9000");
            }
            if (countRewardAdCpm240 >= 20) {
                reportEvent("rv_cpm240_20_ga9000");
            }

            int countRewardAdCpm300 = app.getActionCount("action_reward_ad_cpm300_count");
            if (countRewardAdCpm300 >= 1) {
                reportEvent("rv_cpm300_1_ga9000");
            }
            if (countRewardAdCpm300 >= 3) {
                reportEvent("rv_cpm300_3_ga9000");
            }
            if (countRewardAdCpm300 >= 5) {
                reportEvent("rv_cpm300_5_ga9000");
            }
            if (countRewardAdCpm300 >= 7) {
                reportEvent("rv_cpm300_7_ga9000");
            }
            if (countRewardAdCpm300 >= 10) {
                reportEvent("rv_cpm300_10_ga9000");
            }
            if (countRewardAdCpm300 >= 15) {
                reportEvent("rv_cpm300_15_ga9000");
            }
            if (countRewardAdCpm300 >= 20) {
                reportEvent("rv_cpm300_20_ga9000");
            }

            int countRewardAdCpm420 = app.getActionCount("action_reward_ad_cpm420_count");
            if (countRewardAdCpm420 >= 1) {
                reportEvent("rv_cpm420_1_ga9000");
            }
            if (countRewardAdCpm420 >= 3) {
                reportEvent("rv_cpm420_3_ga9000");
            }
            if (countRewardAdCpm420 >= 5) {
                reportEvent("rv_cpm420_5_ga9000");
            }
            if (countRewardAdCpm420 >= 7) {
                reportEvent("rv_cpm420_7_ga9000");
            }
            if (countRewardAdCpm420 >= 10) {
                reportEvent("rv_cpm420_10_ga9000");
            }
            if (countRewardAdCpm420 >= 15) {
                reportEvent("rv_cpm420_15_ga9000");
            }
            if (countRewardAdCpm420 >= 20) {
                reportEvent("rv_cpm420_20_ga9000");
            }

            int countRewardAdCpm500 = app.getActionCount("action_reward_ad_cpm500_count");
            if (countRewardAdCpm500 >= 1) {
                reportEvent("rv_cpm500_1_ga9000");
            }
            if (countRewardAdCpm500 >= 3) {
                reportEvent("rv_cpm500_3_ga9000");
            }
            if (countRewardAdCpm500 >= 5) {
                reportEvent("rv_cpm500_5_ga9000");
            }
            if (countRewardAdCpm500 >= 7) {
                reportEvent("rv_cpm500_7_ga9000");
            }
            if (countRewardAdCpm500 >= 10) {
                reportEvent("rv_cpm500_10_ga9000");
            }
            if (countRewardAdCpm500 >= 15) {
                reportEvent("rv_cpm500_15_ga9000");
            }
            if (countRewardAdCpm500 >= 20) {
                reportEvent("rv_cpm500_20_ga9000");
            }

            // The last tier at the 9000 step. With a total below 12000, the method ends after this
            // block's final if.
            int countRewardAdCpm800 = app.getActionCount("action_reward_ad_cpm800_count");
            if (countRewardAdCpm800 >= 1) {
                reportEvent("rv_cpm800_1_ga9000");
            }
            if (countRewardAdCpm800 >= 3) {
                reportEvent("rv_cpm800_3_ga9000");
            }
            if (countRewardAdCpm800 >= 5) {
                reportEvent("rv_cpm800_5_ga9000");
            }
            if (countRewardAdCpm800 >= 7) {
                reportEvent("rv_cpm800_7_ga9000");
            }
            if (countRewardAdCpm800 >= 10) {
                reportEvent("rv_cpm800_10_ga9000");
            }
            if (countRewardAdCpm800 >= 15) {
                reportEvent("rv_cpm800_15_ga9000");
            }
            if (countRewardAdCpm800 >= 20) {
                reportEvent("rv_cpm800_20_ga9000");
            }
        }

        // 12000 step. Like the others, it fires on every later call once the stored total reaches
        // it, because the total only grows with non-negative coins. Repeat sends are only held
        // back by the checks in sendEvent.
        if (totalCoins >= 12000) {
            // The step test is inclusive, so a total of exactly 12000 runs this block, while 11999
            // stops after the 9000 block. The counter read here is the fourth read of the cpm15
            // key in the same call.
            int countRewardAdCpm15 = app.getActionCount("action_reward_ad_cpm15_count");
            if (countRewardAdCpm15 >= 1) {
                reportEvent("rv_cpm15_1_ga12000");
            }
            if (countRewardAdCpm15 >= 3) {
                reportEvent("rv_cpm15_3_ga12000");
            }
            if (countRewardAdCpm15 >= 5) {
                reportEvent("rv_cpm15_5_ga12000");
            }
            if (countRewardAdCpm15 >= 7) {
                reportEvent("rv_cpm15_7_ga12000");
            }
            if (countRewardAdCpm15 >= 10) {
                reportEvent("rv_cpm15_10_ga12000");
            }
            if (countRewardAdCpm15 >= 15) {
                reportEvent("rv_cpm15_15_ga12000");
            }
            if (countRewardAdCpm15 >= 20) {
                reportEvent("rv_cpm15_20_ga12000");
            }
    
            int countRewardAdCpm30 = app.getActionCount("action_reward_ad_cpm30_count");
            if (countRewardAdCpm30 >= 1) {
                reportEvent("rv_cpm30_1_ga12000");
            }
            if (countRewardAdCpm30 >= 3) {
                reportEvent("rv_cpm30_3_ga12000");
            }
            if (countRewardAdCpm30 >= 5) {
                reportEvent("rv_cpm30_5_ga12000");
            }
            if (countRewardAdCpm30 >= 7) {
                reportEvent("rv_cpm30_7_ga12000");
            }
            if (countRewardAdCpm30 >= 10) {
                reportEvent("rv_cpm30_10_ga12000");
            }
            if (countRewardAdCpm30 >= 15) {
                reportEvent("rv_cpm30_15_ga12000");
            }
            if (countRewardAdCpm30 >= 20) {
                reportEvent("rv_cpm30_20_ga12000");
            }
    
            int countRewardAdCpm60 = app.getActionCount("action_reward_ad_cpm60_count");
            if (countRewardAdCpm60 >= 1) {
                reportEvent("rv_cpm60_1_ga12000");
            }
            if (countRewardAdCpm60 >= 3) {
                reportEvent("rv_cpm60_3_ga12000");
            }
            if (countRewardAdCpm60 >= 5) {
                reportEvent("rv_cpm60_5_ga12000");
            }
            if (countRewardAdCpm60 >= 7) {
                reportEvent("rv_cpm60_7_ga12000");
            }
            if (countRewardAdCpm60 >= 10) {
                reportEvent("rv_cpm60_10_ga12000");
            }
            if (countRewardAdCpm60 >= 15) {
                reportEvent("rv_cpm60_15_ga12000");
            }
            if (countRewardAdCpm60 >= 20) {
                reportEvent("rv_cpm60_20_ga12000");
            }

            int countRewardAdCpm120 = app.getActionCount("action_reward_ad_cpm120_count");
            if (countRewardAdCpm120 >= 1) {
                reportEvent("rv_cpm120_1_ga12000");
            }
            if (countRewardAdCpm120 >= 3) {
                reportEvent("rv_cpm120_3_ga12000");
            }
            if (countRewardAdCpm120 >= 5) {
                reportEvent("rv_cpm120_5_ga12000");
            }
            if (countRewardAdCpm120 >= 7) {
                reportEvent("rv_cpm120_7_ga12000");
            }
            if (countRewardAdCpm120 >= 10) {
                reportEvent("rv_cpm120_10_ga12000");
            }
            if (countRewardAdCpm120 >= 15) {
                reportEvent("rv_cpm120_15_ga12000");
            }
            if (countRewardAdCpm120 >= 20) {
                reportEvent("rv_cpm120_20_ga12000");
            }

            // The cpm180 tier at the 12000 step. A count of exactly 15 meets six milestones,
            // because the checks use >= and not ==.
            int countRewardAdCpm180 = app.getActionCount("action_reward_ad_cpm180_count");
            if (countRewardAdCpm180 >= 1) {
                reportEvent("rv_cpm180_1_ga12000");
            }
            if (countRewardAdCpm180 >= 3) {
                reportEvent("rv_cpm180_3_ga12000");
            }
            if (countRewardAdCpm180 >= 5) {
                reportEvent("rv_cpm180_5_ga12000");
            }
            if (countRewardAdCpm180 >= 7) {
                reportEvent("rv_cpm180_7_ga12000");
            }
            if (countRewardAdCpm180 >= 10) {
                reportEvent("rv_cpm180_10_ga12000");
            }
            if (countRewardAdCpm180 >= 15) {
                reportEvent("rv_cpm180_15_ga12000");
            }
            if (countRewardAdCpm180 >= 20) {
                reportEvent("rv_cpm180_20_ga12000");
            }

            int countRewardAdCpm240 = app.getActionCount("action_reward_ad_cpm240_count");
            if (countRewardAdCpm240 >= 1) {
                reportEvent("rv_cpm240_1_ga12000");
            }
            if (countRewardAdCpm240 >= 3) {
                reportEvent("rv_cpm240_3_ga12000");
            }
            if (countRewardAdCpm240 >= 5) {
                reportEvent("rv_cpm240_5_ga12000");
            }
            if (countRewardAdCpm240 >= 7) {
                reportEvent("rv_cpm240_7_ga12000");
            }
            if (countRewardAdCpm240 >= 10) {
                reportEvent("rv_cpm240_10_ga12000");
            }
            if (countRewardAdCpm240 >= 15) {
                reportEvent("rv_cpm240_15_ga12000");
            }
            if (countRewardAdCpm240 >= 20) {
                reportEvent("rv_cpm240_20_ga12000");
            }

            int countRewardAdCpm300 = app.getActionCount("action_reward_ad_cpm300_count");
            if (countRewardAdCpm300 >= 1) {
                reportEvent("rv_cpm300_1_ga12000");
            }
            if (countRewardAdCpm300 >= 3) {
                reportEvent("rv_cpm300_3_ga12000");
            }
            if (countRewardAdCpm300 >= 5) {
                reportEvent("rv_cpm300_5_ga12000");
            }
            if (countRewardAdCpm300 >= 7) {
                reportEvent("rv_cpm300_7_ga12000");
            }
            if (countRewardAdCpm300 >= 10) {
                reportEvent("rv_cpm300_10_ga12000");
            }
            if (countRewardAdCpm300 >= 15) {
                reportEvent("rv_cpm300_15_ga12000");
            }
            if (countRewardAdCpm300 >= 20) {
                reportEvent("rv_cpm300_20_ga12000");
            }

            int countRewardAdCpm420 = app.getActionCount("action_reward_ad_cpm420_count");
            if (countRewardAdCpm420 >= 1) {
                reportEvent("rv_cpm420_1_ga12000");
            }
            if (countRewardAdCpm420 >= 3) {
                reportEvent("rv_cpm420_3_ga12000");
            }
            if (countRewardAdCpm420 >= 5) {
                reportEvent("rv_cpm420_5_ga12000");
            }
            if (countRewardAdCpm420 >= 7) {
                reportEvent("rv_cpm420_7_ga12000");
            }
            if (countRewardAdCpm420 >= 10) {
                reportEvent("rv_cpm420_10_ga12000");
            }
            if (countRewardAdCpm420 >= 15) {
                reportEvent("rv_cpm420_15_ga12000");
            }
            if (countRewardAdCpm420 >= 20) {
                reportEvent("rv_cpm420_20_ga12000");
            }

            int countRewardAdCpm500 = app.getActionCount("action_reward_ad_cpm500_count");
            if (countRewardAdCpm500 >= 1) {
                reportEvent("rv_cpm500_1_ga12000");
            }
            if (countRewardAdCpm500 >= 3) {
                reportEvent("rv_cpm500_3_ga12000");
            }
            if (countRewardAdCpm500 >= 5) {
                reportEvent("rv_cpm500_5_ga12000");
            }
            if (countRewardAdCpm500 >= 7) {
                reportEvent("rv_cpm500_7_ga12000");
            }
            if (countRewardAdCpm500 >= 10) {
                reportEvent("rv_cpm500_10_ga12000");
            }
            if (countRewardAdCpm500 >= 15) {
                reportEvent("rv_cpm500_15_ga12000");
            }
            if (countRewardAdCpm500 >= 20) {
                reportEvent("rv_cpm500_20_ga12000");
            }

            // The cpm800 tier at 12000. With a total under 15000, this is the last block that
            // runs.
            int countRewardAdCpm800 = app.getActionCount("action_reward_ad_cpm800_count");
            if (countRewardAdCpm800 >= 1) {
                reportEvent("rv_cpm800_1_ga12000");
            }
            if (countRewardAdCpm800 >= 3) {
                reportEvent("rv_cpm800_3_ga12000");
            }
            if (countRewardAdCpm800 >= 5) {
                reportEvent("rv_cpm800_5_ga12000");
            }
            if (countRewardAdCpm800 >= 7) {
                reportEvent("rv_cpm800_7_ga12000");
            }
            if (countRewardAdCpm800 >= 10) {
                reportEvent("rv_cpm800_10_ga12000");
            }
            if (countRewardAdCpm800 >= 15) {
                reportEvent("rv_cpm800_15_ga12000");
            }
            if (countRewardAdCpm800 >= 20) {
                reportEvent("rv_cpm800_20_ga12000");
            }
        }

        // 15000 step; a total of 15000 runs five coin blocks.
        if (totalCoins >= 15000) {
            // For a total of 16000 with every counter at 3, each of the five blocks that run sends
            // two events per tier. That is 5 × 10 × 2 = 100 reportEvent calls in this one
            // invocation.
            int countRewardAdCpm15 = app.getActionCount("action_reward_ad_cpm15_count");
            if (countRewardAdCpm15 >= 1) {
                reportEvent("rv_cpm15_1_ga15000");
            }
            if (countRewardAdCpm15 >= 3) {
                reportEvent("rv_cpm15_3_ga15000");
            }
            if (countRewardAdCpm15 >= 5) {
                reportEvent("rv_cpm15_5_ga15000");
            }
            if (countRewardAdCpm15 >= 7) {
                reportEvent("rv_cpm15_7_ga15000");
            }
            if (countRewardAdCpm15 >= 10) {
                reportEvent("rv_cpm15_10_ga15000");
            }
            if (countRewardAdCpm15 >= 15) {
                reportEvent("rv_cpm15_15_ga15000");
            }
            if (countRewardAdCpm15 >= 20) {
                reportEvent("rv_cpm15_20_ga15000");
            }
    
            int countRewardAdCpm30 = app.getActionCount("action_reward_ad_cpm30_count");
            if (countRewardAdCpm30 >= 1) {
                reportEvent("rv_cpm30_1_ga15000");
            }
            if (countRewardAdCpm30 >= 3) {
                reportEvent("rv_cpm30_3_ga15000");
            }
            if (countRewardAdCpm30 >= 5) {
                reportEvent("rv_cpm30_5_ga15000");
            }
            if (countRewardAdCpm30 >= 7) {
                reportEvent("rv_cpm30_7_ga15000");
            }
            if (countRewardAdCpm30 >= 10) {
                reportEvent("rv_cpm30_10_ga15000");
            }
            if (countRewardAdCpm30 >= 15) {
                reportEvent("rv_cpm30_15_ga15000");
            }
            if (countRewardAdCpm30 >= 20) {
                reportEvent("rv_cpm30_20_ga15000");
            }
    
            int countRewardAdCpm60 = app.getActionCount("action_reward_ad_cpm60_count");
            if (countRewardAdCpm60 >= 1) {
                reportEvent("rv_cpm60_1_ga15000");
            }
            if (countRewardAdCpm60 >= 3) {
                reportEvent("rv_cpm60_3_ga15000");
            }
            if (countRewardAdCpm60 >= 5) {
                reportEvent("rv_cpm60_5_ga15000");
            }
            if (countRewardAdCpm60 >= 7) {
                reportEvent("rv_cpm60_7_ga15000");
            }
            if (countRewardAdCpm60 >= 10) {
                reportEvent("rv_cpm60_10_ga15000");
            }
            if (countRewardAdCpm60 >= 15) {
                reportEvent("rv_cpm60_15_ga15000");
            }
            if (countRewardAdCpm60 >= 20) {
                reportEvent("rv_cpm60_20_ga15000");
            }

            int countRewardAdCpm120 = app.getActionCount("action_reward_ad_cpm120_count");
            if (countRewardAdCpm120 >= 1) {
                reportEvent("rv_cpm120_1_ga15000");
            }
            if (countRewardAdCpm120 >= 3) {
                reportEvent("rv_cpm120_3_ga15000");
            }
            if (countRewardAdCpm120 >= 5) {
                reportEvent("rv_cpm120_5_ga15000");
            }
            if (countRewardAdCpm120 >= 7) {
                reportEvent("rv_cpm120_7_ga15000");
            }
            if (countRewardAdCpm120 >= 10) {
                reportEvent("rv_cpm120_10_ga15000");
            }
            if (countRewardAdCpm120 >= 15) {
                reportEvent("rv_cpm120_15_ga15000");
            }
            if (countRewardAdCpm120 >= 20) {
                reportEvent("rv_cpm120_20_ga15000");
            }

            int countRewardAdCpm180 = app.getActionCount("action_reward_ad_cpm180_count");
            if (countRewardAdCpm180 >= 1) {
                reportEvent("rv_cpm180_1_ga15000");
            }
            if (countRewardAdCpm180 >= 3) {
                reportEvent("rv_cpm180_3_ga15000");
            }
            if (countRewardAdCpm180 >= 5) {
                reportEvent("rv_cpm180_5_ga15000");
            }
            if (countRewardAdCpm180 >= 7) {
                reportEvent("rv_cpm180_7_ga15000");
            }
            if (countRewardAdCpm180 >= 10) {
                reportEvent("rv_cpm180_10_ga15000");
            }
            if (countRewardAdCpm180 >= 15) {
                reportEvent("rv_cpm180_15_ga15000");
            }
            if (countRewardAdCpm180 >= 20) {
                reportEvent("rv_cpm180_20_ga15000");
            }

            int countRewardAdCpm240 = app.getActionCount("action_reward_ad_cpm240_count");
            if (countRewardAdCpm240 >= 1) {
                reportEvent("rv_cpm240_1_ga15000");
            }
            if (countRewardAdCpm240 >= 3) {
                reportEvent("rv_cpm240_3_ga15000");
            }
            if (countRewardAdCpm240 >= 5) {
                reportEvent("rv_cpm240_5_ga15000");
            }
            if (countRewardAdCpm240 >= 7) {
                reportEvent("rv_cpm240_7_ga15000");
            }
            if (countRewardAdCpm240 >= 10) {
                reportEvent("rv_cpm240_10_ga15000");
            }
            if (countRewardAdCpm240 >= 15) {
                reportEvent("rv_cpm240_15_ga15000");
            }
            if (countRewardAdCpm240 >= 20) {
                reportEvent("rv_cpm240_20_ga15000");
            }

            // The cpm300 tier at the 15000 step. A count of 1 sends only rv_cpm300_1_ga15000 here.
            int countRewardAdCpm300 = app.getActionCount("action_reward_ad_cpm300_count");
            if (countRewardAdCpm300 >= 1) {
                reportEvent("rv_cpm300_1_ga15000");
            }
            if (countRewardAdCpm300 >= 3) {
                reportEvent("rv_cpm300_3_ga15000");
            }
            if (countRewardAdCpm300 >= 5) {
                reportEvent("rv_cpm300_5_ga15000");
            }
            if (countRewardAdCpm300 >= 7) {
                reportEvent("rv_cpm300_7_ga15000");
            }
            if (countRewardAdCpm300 >= 10) {
                reportEvent("rv_cpm300_10_ga15000");
            }
            if (countRewardAdCpm300 >= 15) {
                reportEvent("rv_cpm300_15_ga15000");
            }
            if (countRewardAdCpm300 >= 20) {
                reportEvent("rv_cpm300_20_ga15000");
            }

            int countRewardAdCpm420 = app.getActionCount("action_reward_ad_cpm420_count");
            if (countRewardAdCpm420 >= 1) {
                reportEvent("rv_cpm420_1_ga15000");
            }
            if (countRewardAdCpm420 >= 3) {
                reportEvent("rv_cpm420_3_ga15000");
            }
            if (countRewardAdCpm420 >= 5) {
                reportEvent("rv_cpm420_5_ga15000");
            }
            if (countRewardAdCpm420 >= 7) {
                reportEvent("rv_cpm420_7_ga15000");
            }
            if (countRewardAdCpm420 >= 10) {
                reportEvent("rv_cpm420_10_ga15000");
            }
            if (countRewardAdCpm420 >= 15) {
                reportEvent("rv_cpm420_15_ga15000");
            }
            if (countRewardAdCpm420 >= 20) {
                reportEvent("rv_cpm420_20_ga15000");
            }

            int countRewardAdCpm500 = app.getActionCount("action_reward_ad_cpm500_count");
            if (countRewardAdCpm500 >= 1) {
                reportEvent("rv_cpm500_1_ga15000");
            }
            if (countRewardAdCpm500 >= 3) {
                reportEvent("rv_cpm500_3_ga15000");
            }
            if (countRewardAdCpm500 >= 5) {
                reportEvent("rv_cpm500_5_ga15000");
            }
            if (countRewardAdCpm500 >= 7) {
                reportEvent("rv_cpm500_7_ga15000");
            }
            if (countRewardAdCpm500 >= 10) {
                reportEvent("rv_cpm500_10_ga15000");
            }
            if (countRewardAdCpm500 >= 15) {
                reportEvent("rv_cpm500_15_ga15000");
            }
            if (countRewardAdCpm500 >= 20) {
                reportEvent("rv_cpm500_20_ga15000");
            }

            int countRewardAdCpm800 = app.getActionCount("action_reward_ad_cpm800_count");
            if (countRewardAdCpm800 >= 1) {
                reportEvent("rv_cpm800_1_ga15000");
            }
            if (countRewardAdCpm800 >= 3) {
                reportEvent("rv_cpm800_3_ga15000");
            }
            if (countRewardAdCpm800 >= 5) {
                reportEvent("rv_cpm800_5_ga15000");
            }
            if (countRewardAdCpm800 >= 7) {
                reportEvent("rv_cpm800_7_ga15000");
            }
            if (countRewardAdCpm800 >= 10) {
                reportEvent("rv_cpm800_10_ga15000");
            }
            if (countRewardAdCpm800 >= 15) {
                reportEvent("rv_cpm800_15_ga15000");
            }
            if (countRewardAdCpm800 >= 20) {
                reportEvent("rv_cpm800_20_ga15000");
            }
        }

        // Highest coin step. Totals above 18000 add no new events, but every block up to here
        // keeps running on each call. The worst case is 6 × 10 × 7 = 420 reportEvent calls.
        if (totalCoins >= 18000) {
            // A call that crosses several steps at once, such as a stored 2000 plus coins of
            // 17000, runs all six blocks. Nothing stored here records which steps were passed on
            // earlier calls, so every reached step is sent again each time.
            int countRewardAdCpm15 = app.getActionCount("action_reward_ad_cpm15_count");
            if (countRewardAdCpm15 >= 1) {
                reportEvent("rv_cpm15_1_ga18000");
            }
            if (countRewardAdCpm15 >= 3) {
                reportEvent("rv_cpm15_3_ga18000");
            }
            if (countRewardAdCpm15 >= 5) {
                reportEvent("rv_cpm15_5_ga18000");
            }
            if (countRewardAdCpm15 >= 7) {
                reportEvent("rv_cpm15_7_ga18000");
            }
            if (countRewardAdCpm15 >= 10) {
                reportEvent("rv_cpm15_10_ga18000");
            }
            if (countRewardAdCpm15 >= 15) {
                reportEvent("rv_cpm15_15_ga18000");
            }
            if (countRewardAdCpm15 >= 20) {
                reportEvent("rv_cpm15_20_ga18000");
            }
    
            int countRewardAdCpm30 = app.getActionCount("action_reward_ad_cpm30_count");
            if (countRewardAdCpm30 >= 1) {
                reportEvent("rv_cpm30_1_ga18000");
            }
            if (countRewardAdCpm30 >= 3) {
                reportEvent("rv_cpm30_3_ga18000");
            }
            if (countRewardAdCpm30 >= 5) {
                reportEvent("rv_cpm30_5_ga18000");
            }
            if (countRewardAdCpm30 >= 7) {
                reportEvent("rv_cpm30_7_ga18000");
            }
            if (countRewardAdCpm30 >= 10) {
                reportEvent("rv_cpm30_10_ga18000");
            }
            if (countRewardAdCpm30 >= 15) {
                reportEvent("rv_cpm30_15_ga18000");
            }
            if (countRewardAdCpm30 >= 20) {
                reportEvent("rv_cpm30_20_ga18000");
            }
    
            int countRewardAdCpm60 = app.getActionCount("action_reward_ad_cpm60_count");
            if (countRewardAdCpm60 >= 1) {
                reportEvent("rv_cpm60_1_ga18000");
            }
            if (countRewardAdCpm60 >= 3) {
                reportEvent("rv_cpm60_3_ga18000");
            }
            if (countRewardAdCpm60 >= 5) {
                reportEvent("rv_cpm60_5_ga18000");
            }
            if (countRewardAdCpm60 >= 7) {
                reportEvent("rv_cpm60_7_ga18000");
            }
            if (countRewardAdCpm60 >= 10) {
                reportEvent("rv_cpm60_10_ga18000");
            }
            if (countRewardAdCpm60 >= 15) {
                reportEvent("rv_cpm60_15_ga18000");
            }
            if (countRewardAdCpm60 >= 20) {
                reportEvent("rv_cpm60_20_ga18000");
            }

            int countRewardAdCpm120 = app.getActionCount("action_reward_ad_cpm120_count");
            if (countRewardAdCpm120 >= 1) {
                reportEvent("rv_cpm120_1_ga18000");
            }
            if (countRewardAdCpm120 >= 3) {
                reportEvent("rv_cpm120_3_ga18000");
            }
            if (countRewardAdCpm120 >= 5) {
                reportEvent("rv_cpm120_5_ga18000");
            }
            if (countRewardAdCpm120 >= 7) {
                reportEvent("rv_cpm120_7_ga18000");
            }
            if (countRewardAdCpm120 >= 10) {
                reportEvent("rv_cpm120_10_ga18000");
            }
            if (countRewardAdCpm120 >= 15) {
                reportEvent("rv_cpm120_15_ga18000");
            }
            if (countRewardAdCpm120 >= 20) {
                reportEvent("rv_cpm120_20_ga18000");
            }

            int countRewardAdCpm180 = app.getActionCount("action_reward_ad_cpm180_count");
            if (countRewardAdCpm180 >= 1) {
                reportEvent("rv_cpm180_1_ga18000");
            }
            if (countRewardAdCpm180 >= 3) {
                reportEvent("rv_cpm180_3_ga18000");
            }
            if (countRewardAdCpm180 >= 5) {
                reportEvent("rv_cpm180_5_ga18000");
            }
            if (countRewardAdCpm180 >= 7) {
                reportEvent("rv_cpm180_7_ga18000");
            }
            if (countRewardAdCpm180 >= 10) {
                reportEvent("rv_cpm180_10_ga18000");
            }
            if (countRewardAdCpm180 >= 15) {
                reportEvent("rv_cpm180_15_ga18000");
            }
            if (countRewardAdCpm180 >= 20) {
                reportEvent("rv_cpm180_20_ga18000");
            }

            int countRewardAdCpm240 = app.getActionCount("action_reward_ad_cpm240_count");
            if (countRewardAdCpm240 >= 1) {
                reportEvent("rv_cpm240_1_ga18000");
            }
            if (countRewardAdCpm240 >= 3) {
                reportEvent("rv_cpm240_3_ga18000");
            }
            if (countRewardAdCpm240 >= 5) {
                reportEvent("rv_cpm240_5_ga18000");
            }
            if (countRewardAdCpm240 >= 7) {
                reportEvent("rv_cpm240_7_ga18000");
            }
            if (countRewardAdCpm240 >= 10) {
                reportEvent("rv_cpm240_10_ga18000");
            }
            if (countRewardAdCpm240 >= 15) {
                reportEvent("rv_cpm240_15_ga18000");
            }
            if (countRewardAdCpm240 >= 20) {
                reportEvent("rv_cpm240_20_ga18000");
            }

            int countRewardAdCpm300 = app.getActionCount("action_reward_ad_cpm300_count");
            if (countRewardAdCpm300 >= 1) {
                reportEvent("rv_cpm300_1_ga18000");
            }
            if (countRewardAdCpm300 >= 3) {
                reportEvent("rv_cpm300_3_ga18000");
            }
            if (countRewardAdCpm300 >= 5) {
                reportEvent("rv_cpm300_5_ga18000");
            }
            if (countRewardAdCpm300 >= 7) {
                reportEvent("rv_cpm300_7_ga18000");
            }
            if (countRewardAdCpm300 >= 10) {
                reportEvent("rv_cpm300_10_ga18000");
            }
            if (countRewardAdCpm300 >= 15) {
                reportEvent("rv_cpm300_15_ga18000");
            }
            if (countRewardAdCpm300 >= 20) {
                reportEvent("rv_cpm300_20_ga18000");
            }

            int countRewardAdCpm420 = app.getActionCount("action_reward_ad_cpm420_count");
            if (countRewardAdCpm420 >= 1) {
                reportEvent("rv_cpm420_1_ga18000");
            }
            if (countRewardAdCpm420 >= 3) {
                reportEvent("rv_cpm420_3_ga18000");
            }
            if (countRewardAdCpm420 >= 5) {
                reportEvent("rv_cpm420_5_ga18000");
            }
            if (countRewardAdCpm420 >= 7) {
                reportEvent("rv_cpm420_7_ga18000");
            }
            if (countRewardAdCpm420 >= 10) {
                reportEvent("rv_cpm420_10_ga18000");
            }
            if (countRewardAdCpm420 >= 15) {
                reportEvent("rv_cpm420_15_ga18000");
            }
            if (countRewardAdCpm420 >= 20) {
                reportEvent("rv_cpm420_20_ga18000");
            }

            int countRewardAdCpm500 = app.getActionCount("action_reward_ad_cpm500_count");
            if (countRewardAdCpm500 >= 1) {
                reportEvent("rv_cpm500_1_ga18000");
            }
            if (countRewardAdCpm500 >= 3) {
                reportEvent("rv_cpm500_3_ga18000");
            }
            if (countRewardAdCpm500 >= 5) {
                reportEvent("rv_cpm500_5_ga18000");
            }
            if (countRewardAdCpm500 >= 7) {
                reportEvent("rv_cpm500_7_ga18000");
            }
            if (countRewardAdCpm500 >= 10) {
                reportEvent("rv_cpm500_10_ga18000");
            }
            if (countRewardAdCpm500 >= 15) {
                reportEvent("rv_cpm500_15_ga18000");
            }
            if (countRewardAdCpm500 >= 20) {
                reportEvent("rv_cpm500_20_ga18000");
            }

            // The cpm800 tier at the highest step, and the last counter read in this method. A
            // count of 20 or more here sends the seven ga18000 names, which are the last of this
            // method's reportEvent calls.
            int countRewardAdCpm800 = app.getActionCount("action_reward_ad_cpm800_count");
            if (countRewardAdCpm800 >= 1) {
                reportEvent("rv_cpm800_1_ga18000");
            }
            if (countRewardAdCpm800 >= 3) {
                reportEvent("rv_cpm800_3_ga18000");
            }
            if (countRewardAdCpm800 >= 5) {
                reportEvent("rv_cpm800_5_ga18000");
            }
            if (countRewardAdCpm800 >= 7) {
                reportEvent("rv_cpm800_7_ga18000");
            }
            if (countRewardAdCpm800 >= 10) {
                reportEvent("rv_cpm800_10_ga18000");
            }
            if (countRewardAdCpm800 >= 15) {
                reportEvent("rv_cpm800_15_ga18000");
            }
            if (countRewardAdCpm800 >= 20) {
                reportEvent("rv_cpm800_20_ga18000");
            }
        }
    }

    /**
     * Sends an event with no parameters by passing the name to sendEvent with a null map. Every
     * event name in this class is sent through this method, so each one passes through the same
     * four checks. No code in this class calls sendEvent with a non-null map.
     */
    public static void reportEvent(@NonNull String eventName) {
        sendEvent(eventName, null);
    }

    /**
     * Public entry point for a name and an optional map. The name goes unchanged to each of the
     * four checks and then to j, while params is not read here and reaches j as given, null
     * included. The method returns nothing, so a caller cannot tell whether the event was dropped
     * or passed on.
     */
    public static void sendEvent(@NonNull String eventName, @Nullable Map<String, Object> params) {
        // The checks are joined with ||, so they run in order and stop at the first one that
        // returns true. Reordering them changes which of them are called, not the result.
        // If any check is true, the event is dropped and j is not called.
        if (FunReportSdk.b().h(eventName) || FunReportSdk.b().i(eventName) || FunReportSdk.b().g(eventName) || FunReportSdk.b().e(eventName)) {
            // Dropping an event logs nothing, retries nothing and records nothing here. A name
            // that was dropped on one call is checked again from the start the next time any block
            // sends it.
            return;
        }
        // This line runs only when all four checks returned false. b() is called again for each
        // check and once more here, so one send makes up to five b() calls.
        FunReportSdk.b().j(eventName, params);
    }

    /**
     * Counts one reward ad against every CPM tier its value reaches, then reports that tier's
     * count milestones. The eleven thresholds are independent ifs in rising order, so an ad at CPM
     * 200 raises the cpm15, cpm30, cpm60, cpm120 and cpm180 counters and leaves the rest alone. An
     * ad below 15 changes nothing. A NaN value fails every comparison and also changes nothing.
     */
    public static void reportRewardCpm(double cpm) {
        // The test is inclusive, so a CPM of exactly 15.0 counts in this tier and 14.99 does not.
        if (cpm >= 15.0) {
            // Each tier block fetches the settings object itself, and the local ends at the
            // block's brace. The next tier therefore reads the static field again.
            AppSettings app = AppSettings.instance;
            // Read, add one, then write: after this block the stored value is one more than
            // before. Starting from a stored 0, the first ad that qualifies writes 1, so the _1
            // milestone below is met on that ad and on each one after it.
            int countRewardAdCpm15 = app.getActionCount("action_reward_ad_cpm15_count");
            // Java int increment wraps from Integer.MAX_VALUE to a negative number. At that point
            // none of the milestone checks below is met.
            countRewardAdCpm15++;
            // Same unsynchronised read-add-write as the coin total; concurrent calls can lose an
            // increment. These key strings must match the ones read in reportEarnedCoins.
            app.setActionCount("action_reward_ad_cpm15_count", countRewardAdCpm15);
            // Milestones are checked against the new count, after the write. On the third
            // qualifying ad, with counts going 0, 1, 2 and then 3, this block sends _1 and _3.
            // Nothing in this method skips a milestone that an earlier call already reached.
            if (countRewardAdCpm15 >= 1) {
                reportEvent("rv_cpm15_1");
            }
            if (countRewardAdCpm15 >= 3) {
                reportEvent("rv_cpm15_3");
            }
            if (countRewardAdCpm15 >= 5) {
                reportEvent("rv_cpm15_5");
            }
            if (countRewardAdCpm15 >= 7) {
                reportEvent("rv_cpm15_7");
            }
            // A count of 10 sends five events for this tier: _1, _3, _5, _7 and _10. Counts from
            // 10 to 14 all give the same five.
            if (countRewardAdCpm15 >= 10) {
                reportEvent("rv_cpm15_10");
            }
            if (countRewardAdCpm15 >= 15) {
                reportEvent("rv_cpm15_15");
            }
            if (countRewardAdCpm15 >= 20) {
                reportEvent("rv_cpm15_20");
            }
        }
        
        // An ad that reaches this test has already been counted in cpm15 above. So one ad at CPM
        // 45 writes two counters and sends two sets of milestone events within this one call.
        if (cpm >= 30.0) {
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm30 = app.getActionCount("action_reward_ad_cpm30_count");
            countRewardAdCpm30++;
            app.setActionCount("action_reward_ad_cpm30_count", countRewardAdCpm30);
            if (countRewardAdCpm30 >= 1) {
                reportEvent("rv_cpm30_1");
            }
            if (countRewardAdCpm30 >= 3) {
                reportEvent("rv_cpm30_3");
            }
            if (countRewardAdCpm30 >= 5) {
                reportEvent("rv_cpm30_5");
            }
            if (countRewardAdCpm30 >= 7) {
                reportEvent("rv_cpm30_7");
            }
            if (countRewardAdCpm30 >= 10) {
                reportEvent("rv_cpm30_10");
            }
            if (countRewardAdCpm30 >= 15) {
                reportEvent("rv_cpm30_15");
            }
            if (countRewardAdCpm30 >= 20) {
                reportEvent("rv_cpm30_20");
            }
        }
        
        // Each block writes its counter before it sends events. If a reportEvent call in a lower
        // block throws, that tier's counter has still moved, but the higher tiers are not updated
        // for this ad.
        if (cpm >= 60.0) {
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm60 = app.getActionCount("action_reward_ad_cpm60_count");
            countRewardAdCpm60++;
            app.setActionCount("action_reward_ad_cpm60_count", countRewardAdCpm60);
            if (countRewardAdCpm60 >= 1) {
                reportEvent("rv_cpm60_1");
            }
            if (countRewardAdCpm60 >= 3) {
                reportEvent("rv_cpm60_3");
            }
            if (countRewardAdCpm60 >= 5) {
                reportEvent("rv_cpm60_5");
            }
            if (countRewardAdCpm60 >= 7) {
                reportEvent("rv_cpm60_7");
            }
            if (countRewardAdCpm60 >= 10) {
                reportEvent("rv_cpm60_10");
            }
            if (countRewardAdCpm60 >= 15) {
                reportEvent("rv_cpm60_15");
            }
            if (countRewardAdCpm60 >= 20) {
                reportEvent("rv_cpm60_20");
            }
        }
        
        // An ad at CPM 119.9 stops after the cpm60 block. The double comparison uses the exact
        // value passed in, with no rounding.
        if (cpm >= 120.0) {
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm120 = app.getActionCount("action_reward_ad_cpm120_count");
            countRewardAdCpm120++;
            app.setActionCount("action_reward_ad_cpm120_count", countRewardAdCpm120);
            if (countRewardAdCpm120 >= 1) {
                reportEvent("rv_cpm120_1");
            }
            if (countRewardAdCpm120 >= 3) {
                reportEvent("rv_cpm120_3");
            }
            if (countRewardAdCpm120 >= 5) {
                reportEvent("rv_cpm120_5");
            }
            if (countRewardAdCpm120 >= 7) {
                reportEvent("rv_cpm120_7");
            }
            if (countRewardAdCpm120 >= 10) {
                reportEvent("rv_cpm120_10");
            }
            if (countRewardAdCpm120 >= 15) {
                reportEvent("rv_cpm120_15");
            }
            if (countRewardAdCpm120 >= 20) {
                reportEvent("rv_cpm120_20");
            }
        }

        // The cpm180 tier. For an ad at CPM 200, this is the last block whose test passes; the
        // checks from 240 upward all fail and the method returns after them.
        if (cpm >= 180.0) {
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm180 = app.getActionCount("action_reward_ad_cpm180_count");
            countRewardAdCpm180++;
            app.setActionCount("action_reward_ad_cpm180_count", countRewardAdCpm180);
            if (countRewardAdCpm180 >= 1) {
                reportEvent("rv_cpm180_1");
            }
            if (countRewardAdCpm180 >= 3) {
                reportEvent("rv_cpm180_3");
            }
            if (countRewardAdCpm180 >= 5) {
                reportEvent("rv_cpm180_5");
            }
            if (countRewardAdCpm180 >= 7) {
                reportEvent("rv_cpm180_7");
            }
            if (countRewardAdCpm180 >= 10) {
                reportEvent("rv_cpm180_10");
            }
            if (countRewardAdCpm180 >= 15) {
                reportEvent("rv_cpm180_15");
            }
            if (countRewardAdCpm180 >= 20) {
                reportEvent("rv_cpm180_20");
            }
        }

        // The cpm240 tier. Its key is the same string that reportEarnedCoins reads for the cpm240
        // coin events, so counts written here show up there on that method's next call.
        if (cpm >= 240.0) {
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm240 = app.getActionCount("action_reward_ad_cpm240_count");
            countRewardAdCpm240++;
            app.setActionCount("action_reward_ad_cpm240_count", countRewardAdCpm240);
            if (countRewardAdCpm240 >= 1) {
                reportEvent("rv_cpm240_1");
            }
            if (countRewardAdCpm240 >= 3) {
                reportEvent("rv_cpm240_3");
            }
            if (countRewardAdCpm240 >= 5) {
                reportEvent("rv_cpm240_5");
            }
            if (countRewardAdCpm240 >= 7) {
                reportEvent("rv_cpm240_7");
            }
            if (countRewardAdCpm240 >= 10) {
                reportEvent("rv_cpm240_10");
            }
            if (countRewardAdCpm240 >= 15) {
                reportEvent("rv_cpm240_15");
            }
            if (countRewardAdCpm240 >= 20) {
                reportEvent("rv_cpm240_20");
            }
        }

        // cpm300 tier.
        if (cpm >= 300.0) {
            // For the cpm300 tier, an ad reaching this point has already raised six counters in
            // this call, cpm15 through cpm240, and this is the seventh.
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm300 = app.getActionCount("action_reward_ad_cpm300_count");
            countRewardAdCpm300++;
            app.setActionCount("action_reward_ad_cpm300_count", countRewardAdCpm300);
            if (countRewardAdCpm300 >= 1) {
                reportEvent("rv_cpm300_1");
            }
            if (countRewardAdCpm300 >= 3) {
                reportEvent("rv_cpm300_3");
            }
            if (countRewardAdCpm300 >= 5) {
                reportEvent("rv_cpm300_5");
            }
            if (countRewardAdCpm300 >= 7) {
                reportEvent("rv_cpm300_7");
            }
            if (countRewardAdCpm300 >= 10) {
                reportEvent("rv_cpm300_10");
            }
            if (countRewardAdCpm300 >= 15) {
                reportEvent("rv_cpm300_15");
            }
            if (countRewardAdCpm300 >= 20) {
                reportEvent("rv_cpm300_20");
            }
        }

        // cpm360 tier. This counter is kept and reported here, but reportEarnedCoins never reads
        // it, so there are no rv_cpm360_*_ga events.
        if (cpm >= 360.0) {
            // The cpm360 key follows the same pattern as the others. Within this class it is read
            // and written only in this block.
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm360 = app.getActionCount("action_reward_ad_cpm360_count");
            countRewardAdCpm360++;
            app.setActionCount("action_reward_ad_cpm360_count", countRewardAdCpm360);
            if (countRewardAdCpm360 >= 1) {
                reportEvent("rv_cpm360_1");
            }
            if (countRewardAdCpm360 >= 3) {
                reportEvent("rv_cpm360_3");
            }
            if (countRewardAdCpm360 >= 5) {
                reportEvent("rv_cpm360_5");
            }
            if (countRewardAdCpm360 >= 7) {
                reportEvent("rv_cpm360_7");
            }
            if (countRewardAdCpm360 >= 10) {
                reportEvent("rv_cpm360_10");
            }
            if (countRewardAdCpm360 >= 15) {
                reportEvent("rv_cpm360_15");
            }
            if (countRewardAdCpm360 >= 20) {
                reportEvent("rv_cpm360_20");
            }
        }

        // An ad reaching this test has raised eight counters already, cpm15 through cpm360, and
        // this cpm420 block adds the ninth.
        if (cpm >= 420.0) {
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm420 = app.getActionCount("action_reward_ad_cpm420_count");
            countRewardAdCpm420++;
            app.setActionCount("action_reward_ad_cpm420_count", countRewardAdCpm420);
            if (countRewardAdCpm420 >= 1) {
                reportEvent("rv_cpm420_1");
            }
            if (countRewardAdCpm420 >= 3) {
                reportEvent("rv_cpm420_3");
            }
            if (countRewardAdCpm420 >= 5) {
                reportEvent("rv_cpm420_5");
            }
            if (countRewardAdCpm420 >= 7) {
                reportEvent("rv_cpm420_7");
            }
            if (countRewardAdCpm420 >= 10) {
                reportEvent("rv_cpm420_10");
            }
            if (countRewardAdCpm420 >= 15) {
                reportEvent("rv_cpm420_15");
            }
            if (countRewardAdCpm420 >= 20) {
                reportEvent("rv_cpm420_20");
            }
        }

        // The cpm500 tier is the tenth counter raised in one call for an ad at CPM 500 or more.
        // Only cpm800 remains above it.
        if (cpm >= 500.0) {
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm500 = app.getActionCount("action_reward_ad_cpm500_count");
            countRewardAdCpm500++;
            app.setActionCount("action_reward_ad_cpm500_count", countRewardAdCpm500);
            if (countRewardAdCpm500 >= 1) {
                reportEvent("rv_cpm500_1");
            }
            if (countRewardAdCpm500 >= 3) {
                reportEvent("rv_cpm500_3");
            }
            if (countRewardAdCpm500 >= 5) {
                reportEvent("rv_cpm500_5");
            }
            if (countRewardAdCpm500 >= 7) {
                reportEvent("rv_cpm500_7");
            }
            if (countRewardAdCpm500 >= 10) {
                reportEvent("rv_cpm500_10");
            }
            if (countRewardAdCpm500 >= 15) {
                reportEvent("rv_cpm500_15");
            }
            if (countRewardAdCpm500 >= 20) {
                reportEvent("rv_cpm500_20");
            }
        }

        // This is the top tier. A CPM of 800 or more raises all eleven counters in one call, and
        // with every counter at 20 or more it sends 11 × 7 = 77 reportEvent calls.
        if (cpm >= 800.0) {
            AppSettings app = AppSettings.instance;
            int countRewardAdCpm800 = app.getActionCount("action_reward_ad_cpm800_count");
            countRewardAdCpm800++;
            // The stored cpm800 count is what reportEarnedCoins reads for its cpm800 coin events.
            // A coin report made before this write sees the old count.
            app.setActionCount("action_reward_ad_cpm800_count", countRewardAdCpm800);
            if (countRewardAdCpm800 >= 1) {
                reportEvent("rv_cpm800_1");
            }
            if (countRewardAdCpm800 >= 3) {
                reportEvent("rv_cpm800_3");
            }
            if (countRewardAdCpm800 >= 5) {
                reportEvent("rv_cpm800_5");
            }
            if (countRewardAdCpm800 >= 7) {
                reportEvent("rv_cpm800_7");
            }
            if (countRewardAdCpm800 >= 10) {
                reportEvent("rv_cpm800_10");
            }
            if (countRewardAdCpm800 >= 15) {
                reportEvent("rv_cpm800_15");
            }
            if (countRewardAdCpm800 >= 20) {
                reportEvent("rv_cpm800_20");
            }
        }
    }
}
