/*
 * Keeps one chunk selection per string key. getSelectList creates a list lazily and caches it in a
 * static map shared by every caller. Each list holds distinct SelectedChunk values, and the Bukkit
 * Chunk overloads wrap the chunk and delegate to the SelectedChunk versions.
 */
package WeldaTec;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Chunk;

public class SelectListStandart implements SelectList {
    private static HashMap<String, SelectList> players = new HashMap<String, SelectList>();
    private List<SelectedChunk> chunks = new ArrayList<SelectedChunk>();
    
    public static SelectList getSelectList(String p) {
        if (players.containsKey(p)) {
            return players.get(p);
        } else {
            SelectList sl = new SelectListStandart();
            players.put(p, sl);
            return sl;
        }
    }
    
    /**
     * The constructor is private, so getSelectList is the only way to get an instance.
     */
    private SelectListStandart() {
    }
    
    // ---- Implements of SelectList ---------------------------------------- //

    @Override
    public boolean addChunk(org.bukkit.Chunk ch) {
        return addChunk(new SelectedChunk(ch));
    }

    @Override
    public boolean addChunk(SelectedChunk sc) {
        // contains uses SelectedChunk.equals, so a chunk whose coordinates match and whose world
        // name differs only in case counts as a duplicate and returns false.
        if (!chunks.contains(sc)) {
            chunks.add(sc);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeChunk(org.bukkit.Chunk ch) {
        return removeChunk(new SelectedChunk(ch));
    }

    @Override
    public boolean removeChunk(SelectedChunk sc) {
        return chunks.remove(sc);
    }

    @Override
    public List<SelectedChunk> clearList() {
        // The list is copied before clearing, so the returned contents survive the clear.
        ArrayList<SelectedChunk> ret = Lists.newArrayList(chunks);
        chunks.clear();
        return ret;
    }

    @Override
    public int getSize() {
        return chunks.size();
    }
    
}
