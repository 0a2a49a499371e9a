/*
 * Checks SearchBtsInfoActivity's search over saved cells. Three LTE rows and one GSM row go into
 * LitePal before the activity is built. Two LTE rows and the GSM row contain the search term, but
 * only the two LTE rows are paged, in the order they were saved. The next and previous buttons
 * step through them, and the "n/total" counter follows.
 */
package com.cybedex.networkengineer;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchBtsInfoActivityTest {

    /**
     * Saves only name, TAC, ECI and PCI; the search shows these four fields.
     */
    private static void saveLte(String name, String tac, String eci, String pci) {
        LteInfo row = new LteInfo();
        row.setCellName(name);
        row.setTAC(tac);
        row.setECI(eci);
        row.setPCI(pci);
        row.save();
    }

    private SearchBtsInfoActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Name, TAC, ECI and PCI as shown, then the counter and total. */
    private String shown() {
        return text(R.id.search_CellName) + " " + text(R.id.search_Tac) + " " + text(R.id.search_Eci) + " "
                + text(R.id.search_Pci) + " " + text(R.id.searchNumber) + "/" + text(R.id.searchSum);
    }

    /**
     * Typing the query and clicking search is the only way a search runs; next and prev page over
     * the last result.
     */
    private void search(String name) {
        ((TextView) activity.findViewById(R.id.searchAutoCompleteTextView)).setText(name);
        activity.findViewById(R.id.btn_SearchBtsInfo).performClick();
    }

    @Test
    public void findsLteRowsByPartOfTheNameAndPagesThem() {
        saveLte("天河A", "9001", "111", "101");
        saveLte("南山C", "9003", "333", "103");
        saveLte("天河B", "9002", "222", "102");
        GsmInfo gsm = new GsmInfo();
        gsm.setCellName("天河G");
        gsm.save();
        activity = Robolectric.buildActivity(SearchBtsInfoActivity.class).setup().get();

        search("天河");
        // Row A was saved before C and B, and the GSM match is left out, so A is first of two.
        assertEquals("天河A 9001 111 101 1/2", shown());
        activity.findViewById(R.id.btn_SearchNext).performClick();
        assertEquals("天河B 9002 222 102 2/2", shown());
        activity.findViewById(R.id.btn_SearchPrev).performClick();
        assertEquals("天河A 9001 111 101 1/2", shown());

        search("不存在");
        // With no match, all four fields are empty; joining them with spaces gives four spaces
        // before 0/0.
        assertEquals("    0/0", shown());
    }
}
