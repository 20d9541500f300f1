package com.valdetra.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valdetra.market.MarketEnv;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMarketTest {

    @Test
    public void showsTheServedColumnsAsTabsAfterTheRecommendedOne() throws Exception {
        MarketEnv.boot();
        MainMarket market = (MainMarket) MarketEnv.start(new Intent(RuntimeEnvironment.getApplication(), MainMarket.class));
        assertTrue(MarketEnv.waitFor(() -> market.items.size() == 4, 20000));
        List<String> texts = MarketEnv.visibleTexts(market);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Recommended", "Navigation", "Media", "theme")));
        assertEquals(4, market.fragments.size());
    }
}
