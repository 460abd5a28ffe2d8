package org.garvivo.android.usagisananalogclock;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the two tables of bonus stamps and draws the four stamps of a bonus notification.
 */
public class BonusRepository {
    /**
     * Created eagerly with the class, so every caller shares the same lots.
     */
    private static final BonusRepository instance = new BonusRepository();

    /**
     * Primary stamps, one row a stamp: { stamp number, series, lots in the draw, image }.
     */
    public static final int[][] typeOneTable = {
            {1, 1, 3, ClockConstants.stampImages[0]},
            {2, 1, 3, ClockConstants.stampImages[1]},
            {3, 1, 2, ClockConstants.stampImages[2]},
            {4, 1, 2, ClockConstants.stampImages[3]},
            {5, 2, 2, ClockConstants.stampImages[4]},
            {6, 2, 1, ClockConstants.stampImages[5]},
            {7, 2, 1, ClockConstants.stampImages[6]},
            {8, 2, 1, ClockConstants.stampImages[7]},
    };

    /**
     * Secondary stamps, one row a stamp: { stamp number, lots in the draw, image }.
     */
    public static final int[][] typeTwoTable = {
            {41, 2, ClockConstants.stampImages[40]},
            {42, 2, ClockConstants.stampImages[41]},
            {43, 2, ClockConstants.stampImages[42]},
            {44, 1, ClockConstants.stampImages[43]},
            {45, 1, ClockConstants.stampImages[44]},
            {46, 1, ClockConstants.stampImages[45]},
    };

    /**
     * Both lists stay empty until load() runs, and draws on them return null until then.
     */
    private final Random random = new Random();
    private List<Integer> primaryLots = new ArrayList<>();
    private List<Integer> secondaryLots = new ArrayList<>();

    public static BonusRepository getInstance() {
        return instance;
    }

    /**
     * Fills both draws from their tables: each row index stands in its draw once per lot.
     */
    public void load() {
        // The lots column differs because typeTwoTable has no series column. That gives 15 primary
        // lots (3+3+2+2+2+1+1+1) and 9 secondary lots.
        primaryLots = createLots(typeOneTable, 2);
        secondaryLots = createLots(typeTwoTable, 1);
    }

    public List<Integer> getPrimaryIndices() {
        return draw(primaryLots);
    }

    public List<Integer> getSecondaryIndices() {
        return draw(secondaryLots);
    }

    /**
     * A row whose lots value is zero or negative never enters the draw.
     */
    private static List<Integer> createLots(int[][] table, int lotsColumn) {
        List<Integer> lots = new ArrayList<>();
        for(int i = 0;i < table.length;i++) {
            for(int j = 0;j < table[i][lotsColumn];j++) {
                lots.add(i);
            }
        }
        return lots;
    }

    /**
     * Draws four distinct row indices; once a row is drawn, all of its lots leave the draw. Null
     * when fewer than four rows are there to draw from.
     */
    private List<Integer> draw(List<Integer> allLots) {
        // Drawn from a copy, so the stored lots stay whole for the next draw.
        List<Integer> lots = new ArrayList<>(allLots);
        List<Integer> indices = new ArrayList<>();
        while (indices.size() < 4) {
            if (lots.isEmpty()) {
                return null;
            }
            Integer index = lots.get(random.nextInt(lots.size()));
            indices.add(index);
            // Removing every lot of the drawn row keeps the four indices distinct. A row with more
            // lots is still likelier to come first.
            lots.removeIf(index::equals);
        }
        return indices;
    }
}
