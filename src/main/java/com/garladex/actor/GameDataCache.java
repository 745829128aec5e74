/*
 * Serves game data records (items, skills, pets, mounts, VIP levels and more) from in-memory
 * SparseArrays, and queries GameDatabase when a key is not cached. Most getters check their
 * SparseArray first. On a miss they query the matching table by key, copy the matched row's column
 * text into a String array and have BeanBinder build the object, then store it for later calls.
 * When no row is found, most getters store nothing, so the same key is queried again on the next
 * call. getItem, getVip, getPetModel and getMountModel return an uncached placeholder instead of
 * null, getGBuildingModel and getPetGenePool query on every call, and getDungeon reads only the
 * cache.
 */
package com.garladex.actor;

import android.database.Cursor;
import android.util.SparseArray;

import app.db.GameDatabase;
import app.util.Logger;
import com.garladex.database.DataRepository;
import empire.binding.BeanBinder;
import empire.common.GameData;
import empire.common.data.Dungeon;
import empire.common.data.GBuildingModel;
import empire.common.data.Item;
import empire.common.data.ItemFormula;
import empire.common.data.ModelSkill;
import empire.common.data.MountModel;
import empire.common.data.PetGenePool;
import empire.common.data.PetImprove;
import empire.common.data.PetModel;
import empire.common.data.ResultList;
import empire.common.data.Skill;
import empire.common.data.Vip;
import empire.common.data.WorldBuff;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GameDataCache extends GameData {

    /**
     * Created on the first call to getInstance2; nothing in this class resets it afterwards.
     */
    private static GameDataCache instance;
    /**
     * Item cache keyed by item id; it holds only items bound from a database row, never the
     * placeholders getItem builds.
     */
    public SparseArray items;
    public SparseArray petModels;
    /**
     * Skill cache keyed by Skill.getKey(id, level), so each level of a skill is a separate entry;
     * both getSkill and getSkillsByJob fill it.
     */
    public SparseArray skills;
    /**
     * Byte job ids whose skills getSkillsByJob has already bulk-loaded, checked by linear search.
     */
    public List learnedJobs;
    public SparseArray worldBuffs;
    public SparseArray itemFormulas;
    public SparseArray dungeons;
    /**
     * Keyed by the bound model's id field, not by the argument passed to getMountModel.
     */
    public SparseArray mountModels;
    /**
     * VIP cache keyed by the level byte widened to int.
     */
    public SparseArray vips;
    /**
     * Keyed by the petId passed to getPetImprove, which the query matches against the pet1 column.
     */
    public SparseArray petImprovements;
    public ResultList worldSetting;
    public int pageIndex;

    private GameDataCache() {
        items = new SparseArray();
        petModels = new SparseArray();
        skills = new SparseArray();
        learnedJobs = new ArrayList();
        worldBuffs = new SparseArray();
        itemFormulas = new SparseArray();
        dungeons = new SparseArray();
        mountModels = new SparseArray();
        vips = new SparseArray();
        petImprovements = new SparseArray();
        // The cache is the game's data source, so GameData.getInstance() answers with it.
        GameData.setInstance(this);
    }

    /**
     * Both accessors return the same lazily created instance.
     */
    public static GameDataCache getInstance() {
        return getInstance2();
    }

    /**
     * On the first call this builds the cache, and the constructor also registers it as the
     * GameData instance.
     */
    public static GameDataCache getInstance2() {
        if (instance == null) {

            instance = new GameDataCache();
        }

        return instance;
    }

    /**
     * Null is ignored, so a failed skill lookup leaves no entry behind.
     */
    private void cacheSkill(Skill skill) {
        if (skill != null)
            skills.put(skill.getKey(), skill);
    }

    /**
     * Returns the cached item, or loads its row from tbl_item. It never returns null: a missing
     * row or a failed query yields a fresh placeholder instead.
     */
    @Override
    public Item getItem(int id) {
        Item item = (Item) items.get(id);
        if (item == null) {
            DataRepository.getInstance();
            Cursor cursor = GameDatabase.getInstance().query("select * from tbl_item where id=?", new String[]{"" + id});
            // A null cursor, null column names or zero columns are each logged and then treated as
            // if no row was found.
            if (cursor == null) {
                Logger.logError();
            } else {
                String[] columnNames = cursor.getColumnNames();

                if (columnNames == null) {
                    Logger.logError();
                } else {
                    int columnCount = columnNames.length;
                    if (columnCount <= 0) {
                        Logger.logError();
                    } else {
                        boolean found = false;
                        String[] args = new String[columnCount];
                        // args is refilled for every row, so if several rows share the id the last
                        // one is bound; found only records that at least one row came back.
                        while (cursor.moveToNext()) {
                            for (int i = 0; i < columnCount; i++) {
                                args[i] = cursor.getString(i);
                            }
                            found = true;
                        }
                        cursor.close();

                        if (found) {
                            // columnNames and args are parallel arrays: args[i] holds the text of
                            // column columnNames[i].
                            item = (Item) BeanBinder.bind(Item.class, columnNames, args);
                        }
                    }
                }

            }

            // Rows that cannot be loaded get an uncached placeholder item.
            if (item == null) {
                // Example: getItem(42) with no row returns a new Item(42) named item42. Because
                // the placeholder is not stored, the next getItem(42) queries again.
                item = new Item(id);
                item.name = "item" + id;
            } else {
                items.put(id, item);
            }
        }

        return item;
    }

    /**
     * Returns the skill at the given level, loading it from tbl_skill on a cache miss, or null
     * when no row matches.
     */
    @Override
    public Skill getSkill(int skillId, byte level) {
        // Levels of zero or below are read as level 1, so getSkill(7, 0) and getSkill(7, 1) share
        // one cache entry.
        if (level <= 0)
            level = 1;

        int key = Skill.getKey(skillId, level);
        Skill skill = (Skill) skills.get(key);
        if (skill == null) {
            DataRepository repo = DataRepository.getInstance();
            // This local list shadows the skills field inside the block; only its first element is
            // used.
            List skills = repo.loadSkills(
                    "select * from tbl_skill where id=? and level=?",
                    new String[]{String.valueOf(skillId), String.valueOf(level)});

            if (skills == null || skills.size() == 0)
                skill = null;
            else
                skill = (Skill) skills.get(0);
            // A null skill is not cached, so a missing id and level pair is queried again on every
            // call.
            cacheSkill(skill);
        }

        return skill;
    }

    /**
     * A null reference gives null; a non-positive level falls back to 1, the same clamp getSkill
     * applies.
     */
    public Skill getSkillByRef(ModelSkill modelSkill) {
        Skill skill;
        if (modelSkill == null)
            skill = null;
        else
            skill = getSkill(modelSkill.skillId, modelSkill.level > 0 ? modelSkill.level : 1);

        return skill;
    }

    /**
     * Returns every cached skill whose job equals the argument, first bulk-loading that job's
     * skills if they were not loaded before.
     */
    public List getSkillsByJob(byte job) {
        boolean found;
        List skillArray;
        int i;
        // Linear search of learnedJobs; found stays false when the list runs out without a match.
        Iterator iterator = learnedJobs.iterator();
        do {
            if (!iterator.hasNext()) {
                found = false;
                break;
            }
            if (((Byte) iterator.next()).byteValue() != job)
                continue;
            found = true;
            break;
        } while (true);

        // Load every skill of the job once, then remember the job as loaded.
        if (!found) {
            DataRepository nrepo = DataRepository.getInstance();

            // Only ids below 10000 are bulk-loaded, and CAST makes the comparison numeric rather
            // than textual.
            String sql = "select * from tbl_skill " +
                    "WHERE job=? AND CAST(id AS INTEGER) < 10000";
            List skills = nrepo.loadSkills(sql, new String[]{String.valueOf(job)});
            if (skills != null && skills.size() != 0) {
                iterator = skills.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    Skill skill = (Skill) iterator.next();
                    cacheSkill(skill);
                } while (true);

                // The job is recorded only if at least one skill came back, so a job with no
                // qualifying rows is queried again on every call.
                learnedJobs.add(Byte.valueOf(job));
            }
        }

        // Here skills is the field again, so the result is filtered from the whole cache. It also
        // holds skills of this job that getSkill cached earlier, including ids the bulk query
        // leaves out. SparseArray keeps keys sorted, so the list comes out in ascending key order.
        skillArray = new ArrayList();
        for (i = 0; i < skills.size(); i++) {
            Skill skill = (Skill) skills.valueAt(i);
            if (skill != null && skill.job == job)
                skillArray.add(skill);
        }

        return skillArray;
    }

    /**
     * Uncached: each call queries tbl_gbuilding_model by id and level and binds the last matching
     * row. It returns null when there is no row or the query fails.
     */
    @Override
    public GBuildingModel getGBuildingModel(int id, byte level) {
        DataRepository.getInstance();
        Cursor cursor = GameDatabase.getInstance()
                .query("select * from tbl_gbuilding_model where id=? and level=?", new String[]{"" + id, "" + (int) level});
        GBuildingModel result;
        if (cursor == null) {
            Logger.logError();
            result = null;
        } else {
            String[] columnNames = cursor.getColumnNames();
            if (columnNames == null) {
                Logger.logError();
                result = null;
            } else {
                int columnCount = columnNames.length;
                if (columnCount <= 0) {
                    Logger.logError();
                    result = null;
                } else {
                    boolean found = false;
                    String[] t = new String[columnCount];
                    while (cursor.moveToNext()) {
                        for (int i = 0; i < columnCount; i++) {
                            t[i] = cursor.getString(i);
                        }
                        found = true;
                    }
                    cursor.close();
                    if (!found) {
                        result = null;
                    } else {
                        result = (GBuildingModel) BeanBinder.bind(GBuildingModel.class, columnNames, t);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Cached lookup of the tbl_pet_improve row whose pet1 equals petId; it returns null, and
     * caches nothing, when no row is found.
     */
    public PetImprove getPetImprove(int petId) {
        PetImprove improve = (PetImprove) petImprovements.get(petId);

        // improve_ holds only the freshly loaded row, so the cache receives nothing but a bound
        // object.
        PetImprove improve_ = null;
        if (improve == null) {
            DataRepository.getInstance();
            Cursor cursor = GameDatabase.getInstance().query("select * from tbl_pet_improve where pet1=?", new String[]{"" + petId});
            if (cursor == null) {
                Logger.logError();
            } else {
                String[] columns = cursor.getColumnNames();
                if (columns == null) {
                    Logger.logError();
                } else {
                    int n = columns.length;
                    if (n <= 0) {
                        Logger.logError();
                    } else {
                        boolean found = false;
                        String[] vs = new String[n];
                        while (cursor.moveToNext()) {
                            for (int i = 0; i < n; i++) {
                                vs[i] = cursor.getString(i);
                            }
                            found = true;
                        }
                        cursor.close();

                        if (found) {
                            improve_ = (PetImprove) BeanBinder.bind(PetImprove.class, columns, vs);
                        }
                    }
                }
            }

            if (improve_ != null) {
                petImprovements.put(petId, improve_);
            }
            improve = improve_;
        }

        return improve;
    }

    /**
     * Returns the VIP row for a level and caches rows that are found, keyed by level.
     */
    @Override
    public Vip getVip(byte level) {
        Vip vip = (Vip) vips.get(level);
        if (vip == null) {
            DataRepository.getInstance();
            Cursor cursor = GameDatabase.getInstance().query("select * from tbl_vip where level=?", new String[]{"" + (int) level});

            Vip vip_ = null;
            if (cursor == null) {
                Logger.logError();
            } else {
                String[] columnNames = cursor.getColumnNames();
                if (columnNames == null) {
                    Logger.logError();
                } else {
                    int columnCount = columnNames.length;
                    if (columnCount <= 0) {
                        Logger.logError();
                    } else {
                        boolean found = false;
                        String[] t = new String[columnCount];
                        while (cursor.moveToNext()) {
                            for (int i = 0; i < columnCount; i++) {
                                t[i] = cursor.getString(i);
                            }
                            found = true;
                        }
                        cursor.close();

                        if (found) {
                            vip_ = (Vip) BeanBinder.bind(Vip.class, columnNames, t);
                        }
                    }
                }
            }

            // With no row the caller gets an uncached Vip whose level is 0 whatever level was
            // asked for; for example, getVip(5) on a missing row returns a Vip with level 0.
            if (vip_ == null) {
                vip = new Vip();
                vip.level = 0;
            } else {
                vip = vip_;
                vips.put(level, vip_);
            }
        }

        return vip;
    }

    /**
     * Fills PetCache's petIndex from the repository when it is null or empty, then returns it. If
     * the loader returns an empty map, the load is tried again on the next call.
     */
    @Override
    public Map getPetModelMap() {
        Map map;
        if (PetCache.getInstance().petIndex == null || (PetCache.getInstance().petIndex != null && PetCache.getInstance().petIndex.size() <= 0)) {
            DataRepository repo = DataRepository.getInstance();
            Map pt = repo.loadPetModels();
            PetCache.getInstance().petIndex = pt;

        }

        map = PetCache.getInstance().petIndex;
        return map;
    }

    /**
     * Uses the same load-and-cache steps as getItem, against tbl_pet_model.
     */
    @Override
    public PetModel getPetModel(int id) {
        if (petModels == null)
            getPetModelMap();

        PetModel model = (PetModel) petModels.get(id);
        if (model == null) {
            DataRepository.getInstance();
            Cursor cursor = GameDatabase.getInstance().query("select * from tbl_pet_model where id=?", new String[]{"" + id});
            PetModel target;
            if (cursor == null) {
                Logger.logError();
                target = null;
            } else {
                String[] columns = cursor.getColumnNames();
                if (columns == null) {
                    Logger.logError();
                    target = null;
                } else {
                    int n = columns.length;
                    if (n <= 0) {
                        Logger.logError();
                        target = null;
                    } else {
                        boolean found = false;
                        String[] values = new String[n];

                        while (cursor.moveToNext()) {
                            for (int i = 0; i < n; i++) {
                                values[i] = cursor.getString(i);
                            }
                            found = true;
                        }
                        cursor.close();

                        if (!found) target = null;
                        else
                            target = (PetModel) BeanBinder.bind(PetModel.class, columns, values);
                    }
                }
            }

            // Placeholder for a missing row: id 17 gives a model named petModel17, and it is not
            // cached.
            if (target == null) {
                target = new PetModel();
                target.id = id;
                target.name = "petModel" + id;
            } else {
                petModels.put(id, target);
            }
            model = target;
        }

        return model;
    }

    /**
     * Cached lookup in tbl_world_buff; unlike getItem, this method logs no failures and keeps no
     * found flag.
     */
    public WorldBuff getWorldBuff(int id) {
        WorldBuff result;
        WorldBuff worldBuff = (WorldBuff) worldBuffs.get(id);
        if (worldBuff == null) {
            DataRepository.getInstance();
            Cursor cursor = GameDatabase.getInstance().query("select * from tbl_world_buff where id=?", new String[]{"" + id});
            WorldBuff target;

            if (cursor == null) {
                target = null;
            } else {
                String[] allColumn = cursor.getColumnNames();
                if (allColumn == null) {
                    target = null;
                } else {
                    int nColumn = allColumn.length;
                    if (nColumn <= 0) {
                        target = null;
                    } else {
                        String[] allValues = new String[nColumn];

                        // No row check is made: BeanBinder.bind runs even if the loop read no row,
                        // in which case every value passed to it is null.
                        while (cursor.moveToNext()) {
                            for (int i = 0; i < nColumn; i++) {
                                allValues[i] = cursor.getString(i);
                            }
                        }
                        cursor.close();

                        target = (WorldBuff) BeanBinder.bind(WorldBuff.class, allColumn, allValues);
                    }
                }
            }

            // Only a non-null result is cached.
            if (target != null) {
                worldBuffs.put(id, target);
            }

            result = target;
        } else {
            result = worldBuff;
        }

        return result;
    }

    /**
     * Reads the dungeon cache only, with no database fallback; it returns null when the id is
     * absent.
     */
    public Dungeon getDungeon(int dungeonId) {
        return (Dungeon) dungeons.get(dungeonId);
    }

    /**
     * Follows the same steps as getWorldBuff against tbl_item_formula: no logging, no row check,
     * and only non-null results are cached.
     */
    public ItemFormula getItemFormula(int id) {

        ItemFormula itemFormula = (ItemFormula) itemFormulas.get(id);

        ItemFormula target;
        if (itemFormula == null) {
            DataRepository.getInstance();
            Cursor cursor = GameDatabase.getInstance().query("select * from tbl_item_formula where id=?", new String[]{"" + id});

            if (cursor == null) {
                target = null;
            } else {
                String[] allColumn = cursor.getColumnNames();
                if (allColumn == null) {
                    target = null;
                } else {
                    int nColumn = allColumn.length;
                    if (nColumn <= 0) {
                        target = null;
                    } else {
                        String[] allValues = new String[nColumn];

                        while (cursor.moveToNext()) {
                            for (int i = 0; i < nColumn; i++) {
                                allValues[i] = cursor.getString(i);
                            }
                        }
                        cursor.close();

                        target = (ItemFormula) BeanBinder.bind(ItemFormula.class, allColumn, allValues);
                    }
                }
            }

            if (target == null) {
                target = null;
            } else {
                itemFormulas.put(id, target);
            }
            return target;
        } else {
            return target = itemFormula;
        }
    }

    /**
     * Cached lookup in tbl_mount_model that never returns null.
     */
    @Override
    public MountModel getMountModel(int mountModelId) {
        MountModel model = (MountModel) mountModels.get(mountModelId);
        if (model == null) {
            DataRepository.getInstance();
            Cursor cursor = GameDatabase.getInstance().query("select * from tbl_mount_model where id=?", new String[]{"" + mountModelId});
            MountModel target;

            if (cursor == null) {
                Logger.logError();
                target = null;
            } else {
                String[] allColumn = cursor.getColumnNames();
                if (allColumn == null) {
                    Logger.logError();
                    target = null;
                } else {
                    int nColumn = allColumn.length;
                    if (nColumn <= 0) {
                        Logger.logError();
                        target = null;
                    } else {
                        boolean hasData = false;
                        String[] allValues = new String[nColumn];

                        while (cursor.moveToNext()) {
                            for (int i = 0; i < nColumn; i++) {
                                allValues[i] = cursor.getString(i);
                            }
                            hasData = true;
                        }

                        cursor.close();
                        if (!hasData) {
                            target = null;
                        } else {
                            target = (MountModel) BeanBinder.bind(MountModel.class, allColumn, allValues);
                        }
                    }
                }
            }

            model = target;
            if (model == null) {
                // Placeholder for a missing row: id 3 gives the name name_3 and icon 1, and it is
                // not cached.
                model = new MountModel();
                model.id = mountModelId;
                model.name = "name_" + mountModelId;
                model.icon = 1;
            } else {
                // Stored under the bound model's id rather than under mountModelId.
                mountModels.put(model.id, target);
            }

            return model;
        } else {
            return model;
        }
    }

    /**
     * Uncached: each call queries tbl_pet_gene_pool and binds the last matching row, or returns
     * null when there is no row or the query fails.
     */
    @Override
    public PetGenePool getPetGenePool(int id) {
        DataRepository.getInstance();
        Cursor cursor = GameDatabase.getInstance().query("select * from tbl_pet_gene_pool where id=?", new String[]{"" + id});
        PetGenePool target;

        if (cursor == null) {
            Logger.logError();
            target = null;
        } else {
            String[] allColumn = cursor.getColumnNames();
            if (allColumn == null) {
                Logger.logError();
                target = null;
            } else {
                int nColumn = allColumn.length;
                if (nColumn <= 0) {
                    Logger.logError();
                    target = null;
                } else {
                    boolean hasData = false;
                    String[] allValues = new String[nColumn];

                    while (cursor.moveToNext()) {
                        for (int i = 0; i < nColumn; i++) {
                            allValues[i] = cursor.getString(i);
                        }
                        hasData = true;
                    }

                    cursor.close();

                    if (!hasData) {
                        target = null;
                    } else {
                        target = (PetGenePool) BeanBinder.bind(PetGenePool.class, allColumn, allValues);
                    }
                }
            }
        }

        return target;
    }
}
