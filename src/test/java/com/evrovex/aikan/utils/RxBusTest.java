package com.evrovex.aikan.utils;

import static org.junit.Assert.assertEquals;

import com.evrovex.aikan.entity.HomeFragmentTopEvent;
import com.evrovex.aikan.event.StateHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Subscription;

public class RxBusTest {

    @Test
    public void eventReachesOnlySubscribersOfItsTypeWhileSubscribed() {
        List<Integer> tops = new ArrayList<>();
        List<StateHolder> states = new ArrayList<>();
        // The bus is a shared instance, so both subscriptions are undone within the test.
        Subscription top = RxBus.getInstance().toObservable(HomeFragmentTopEvent.class)
                .subscribe(e -> tops.add(e.getPosition()));
        Subscription state = RxBus.getInstance().toObservable(StateHolder.class).subscribe(states::add);

        // This reaches only the top subscriber, since the state subscriber listens for a different
        // type.
        RxBus.getInstance().post(new HomeFragmentTopEvent(1));
        top.unsubscribe();
        // This is posted after unsubscribing, so it must not be recorded.
        RxBus.getInstance().post(new HomeFragmentTopEvent(2));
        state.unsubscribe();

        // The one entry is position 1 from the first post. The post of 2 came after unsubscribe.
        assertEquals(1, tops.size());
        assertEquals(1, (int) tops.get(0));
        assertEquals(0, states.size());
    }
}
