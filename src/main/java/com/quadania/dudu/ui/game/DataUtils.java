/*
 * Builds fixed sample leaderboards of ten entries for index values 1 to 6 and caches them in one
 * static map that every caller shares. Each call creates a fresh list for its own index, stores it
 * under that index, and then returns the whole map. Lists stored by earlier calls under other
 * indexes stay in the map. Indexes 1 to 3 give end-line values with the 次 suffix and 4 to 6 with
 * the 嘟币 suffix, and any other index leaves the map unchanged.
 */
package com.quadania.dudu.ui.game;

import android.util.Log;

import com.quadania.dudu.ui.game.bean.RaceCarList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {

    /**
     * Static and never cleared, so it keeps one list per distinct index ever requested, and a
     * repeat call replaces the list for that index.
     */
    private static Map<Integer, List<RaceCarList>> dataMap = new HashMap<>();

    /**
     * Returns the shared map itself rather than a list, so the caller must read its entry with
     * get(index).
     */
    public static Map<Integer, List<RaceCarList>> getData4TodayDriver(int index) {
        Log.i("datautils", index + "");
        switch (index) {
            case 1:
                List<RaceCarList> oneRaceList = new ArrayList<>();
                // i runs from 1 to 10, giving ranks 1 to 10. The arithmetic sits left of the
                // string, so 3*i+1 is summed before concatenation: i=1 gives "4次" and i=10 gives
                // "31次".
                for (int i = 1; i < 11; i++) {
                    RaceCarList raceCarList1 = new RaceCarList();
                    raceCarList1.setIndex(i);
                    raceCarList1.setEndLine(3 * i + 1 + "次");
                    raceCarList1.setUsername("xiaoming" + i);
                    oneRaceList.add(raceCarList1);
                }
                dataMap.put(index, oneRaceList);
                break;
            case 2:
                List<RaceCarList> twoRaceList = new ArrayList<>();
                for (int i = 1; i < 11; i++) {
                    RaceCarList raceCarList1 = new RaceCarList();
                    raceCarList1.setIndex(i);
                    // Multiplier 2: i=1 gives "3次", i=10 gives "21次".
                    raceCarList1.setEndLine(2 * i + 1 + "次");
                    raceCarList1.setUsername("daming" + i);
                    twoRaceList.add(raceCarList1);
                }
                dataMap.put(index, twoRaceList);
                break;
            case 3:
                List<RaceCarList> threeRaceList = new ArrayList<>();
                for (int i = 1; i < 11; i++) {
                    RaceCarList raceCarList1 = new RaceCarList();
                    raceCarList1.setIndex(i);
                    // Multiplier 4: i=1 gives "5次", i=10 gives "41次".
                    raceCarList1.setEndLine(4 * i + 1 + "次");
                    raceCarList1.setUsername("laoming" + i);
                    threeRaceList.add(raceCarList1);
                }
                dataMap.put(index, threeRaceList);
                break;
            // Cases 4 to 6 repeat the multipliers 2, 3 and 4 with the 嘟币 suffix, e.g. case 4 at
            // i=10 gives "21嘟币".
            case 4:
                List<RaceCarList> peopleOneList = new ArrayList<>();
                for (int i = 1; i < 11; i++) {
                    RaceCarList raceCarList1 = new RaceCarList();
                    raceCarList1.setIndex(i);
                    raceCarList1.setEndLine(2 * i + 1 + "嘟币");
                    raceCarList1.setUsername("xiaojian" + i);
                    peopleOneList.add(raceCarList1);
                }
                dataMap.put(index, peopleOneList);
                break;
            case 5:
                List<RaceCarList> peopleTwoList = new ArrayList<>();
                for (int i = 1; i < 11; i++) {
                    RaceCarList raceCarList1 = new RaceCarList();
                    raceCarList1.setIndex(i);
                    raceCarList1.setEndLine(3 * i + 1 + "嘟币");
                    raceCarList1.setUsername("dajian" + i);
                    peopleTwoList.add(raceCarList1);
                }
                dataMap.put(index, peopleTwoList);
                break;
            case 6:
                List<RaceCarList> peopleThreeList = new ArrayList<>();
                for (int i = 1; i < 11; i++) {
                    RaceCarList raceCarList1 = new RaceCarList();
                    raceCarList1.setIndex(i);
                    raceCarList1.setEndLine(4 * i + 1 + "嘟币");
                    raceCarList1.setUsername("laojian" + i);
                    peopleThreeList.add(raceCarList1);
                }
                dataMap.put(index, peopleThreeList);
                break;
        }
        // There is no default case, so an unmatched index returns the map as it stood, which is
        // empty if no earlier call stored anything.
        return dataMap;
    }
}
