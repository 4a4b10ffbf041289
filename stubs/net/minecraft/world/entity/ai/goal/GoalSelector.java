/* Stand-in for Minecraft's GoalSelector (host API, not the mod): runs goals by priority (lower number wins) with flag locks. */
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    /**
     * Stops running goals that may not continue, starts each idle goal whose flags are free or held
     * only by goals with a higher priority number (those are stopped), then ticks the running goals.
     */
    public void tick() {
        for (Entry e : List.copyOf(entries)) {
            if (e.running && !e.goal.canContinueToUse()) halt(e);
        }
        for (Entry e : List.copyOf(entries)) {
            if (e.running || !flagsAvailable(e) || !e.goal.canUse()) continue;
            for (Goal.Flag flag : e.goal.getFlags()) {
                Entry holder = locks.get(flag);
                if (holder != null) halt(holder);
                locks.put(flag, e);
            }
            e.running = true;
            e.goal.start();
        }
        for (Entry e : List.copyOf(entries)) {
            if (e.running) e.goal.tick();
        }
    }

    private boolean flagsAvailable(Entry e) {
        for (Goal.Flag flag : e.goal.getFlags()) {
            Entry holder = locks.get(flag);
            if (holder != null && holder.priority <= e.priority) return false;
        }
        return true;
    }

    private void halt(Entry e) {
        e.running = false;
        locks.values().removeIf(holder -> holder == e);
        e.goal.stop();
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
