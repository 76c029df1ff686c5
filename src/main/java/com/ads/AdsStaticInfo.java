/*
 * Loads the ads' configuration from a bundled JSON asset into two static maps that the controllers
 * read. loadStaticInfo parses every unit, then every scene's ordered unit ids, into fresh maps and
 * only then swaps them in, so readers never see a half-filled map. The getters hand out the live
 * maps, so a caller's change to a map or to an entry in it is seen by every later reader.
 */
package com.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import com.GlobeSetting;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;

/**
 * The ads' static info, read from assets/ads_static_info.json: scenes keyed by scene id (1..N)
 * and units keyed by unit id.
 */
public class AdsStaticInfo {

    private static HashMap<Integer, AdsSceneStaticInfo> m_SceneInfos = new HashMap<>();

    private static HashMap<Integer, AdsUnitsStaticInfo> m_UnitsInfos = new HashMap<>();

    /**
     * Replaces both maps. Data that cannot be read leaves them empty, and the ads stay off.
     */
    public static void loadStaticInfo(Context context) {
        HashMap<Integer, AdsSceneStaticInfo> sceneInfos = new HashMap<>();
        HashMap<Integer, AdsUnitsStaticInfo> unitsInfos = new HashMap<>();
        try (InputStream in = context.getAssets().open("ads_static_info.json")) {
            // The "\\A" delimiter makes next() return the whole stream as one token; an empty
            // asset makes next() throw, which the catch turns into empty maps.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONArray units = json.getJSONArray("units");
            for (int i = 0; i < units.length(); i++) {
                JSONObject unit = units.getJSONObject(i);
                AdsUnitsStaticInfo unitInfo = new AdsUnitsStaticInfo();
                unitInfo.id = unit.getInt("id");
                // valueOf throws for a name that is not an enum constant, and the catch then
                // empties both maps.
                unitInfo.platform = GlobeSetting.AdsPlatform.valueOf(unit.getString("platform"));
                unitInfo.type = GlobeSetting.AdsType.valueOf(unit.getString("type"));
                unitInfo.placementID = unit.getString("placementID");
                unitsInfos.put(unitInfo.id, unitInfo);
            }
            JSONArray scenes = json.getJSONArray("scenes");
            for (int i = 0; i < scenes.length(); i++) {
                JSONObject scene = scenes.getJSONObject(i);
                AdsSceneStaticInfo sceneInfo = new AdsSceneStaticInfo();
                JSONArray order = scene.getJSONArray("order");
                sceneInfo.order = new int[order.length()];
                for (int j = 0; j < order.length(); j++) {
                    sceneInfo.order[j] = order.getInt(j);
                }
                // A repeated scene id keeps the later entry, because put replaces the earlier one;
                // the same holds for repeated unit ids.
                sceneInfos.put(scene.getInt("id"), sceneInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Entries parsed before the error are dropped too, so one bad entry yields no ads at
            // all rather than a partial set.
            sceneInfos.clear();
            unitsInfos.clear();
        }
        m_SceneInfos = sceneInfos;
        m_UnitsInfos = unitsInfos;
    }

    public static HashMap<Integer, AdsSceneStaticInfo> getAdsSceneStaticInfos() {
        return m_SceneInfos;
    }

    public static HashMap<Integer, AdsUnitsStaticInfo> getAdsUnitsStaticInfos() {
        return m_UnitsInfos;
    }
}
