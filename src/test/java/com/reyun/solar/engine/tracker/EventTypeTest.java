/*
 * Checks EventType.getEventType's lookup by name. Each named type comes back from its own event
 * name, and the seven user property names all map to TRACK_EVENT_TYPE_USER_SET. Any other string,
 * including one differing only in case, and null, falls back to TRACK_EVENT_TYPE_CUSTOM_EVENT.
 */
package com.reyun.solar.engine.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTypeTest {

    @Test
    public void eachNamedTypeComesBackFromItsName() {
        EventType[] named = {
                EventType.TRACK_EVENT_TYPE_APPLICATION_START, EventType.TRACK_EVENT_TYPE_APPLICATION_QUIT,
                EventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL, EventType.TRACK_EVENT_TYPE_APP_ATTR,
                EventType.TRACK_EVENT_TYPE_APPLICATION_IMPRESSION, EventType.TRACK_EVENT_TYPE_APPLICATION_REGISTER,
                EventType.TRACK_EVENT_TYPE_APPLICATION_LOGIN, EventType.TRACK_EVENT_TYPE_APPLICATION_ORDER,
                EventType.TRACK_EVENT_TYPE_AD_CLICK, EventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE,
                EventType.TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN, EventType.TRACK_EVENT_TYPE_APPLICATION_CLICK,
                EventType.TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT, EventType.TRACK_EVENT_TYPE_DELETE,
                EventType.TRACK_EVENT_TYPE_TIMER_EVENT,
        };
        for (EventType type : named) {
            // assertSame works because enum constants are singletons, so the round trip from name
            // to type must yield the very same constant.
            assertSame(type, EventType.getEventType(type.getEventName()));
        }
        // This spot-checks a literal name, so a change to the purchase event's string fails here
        // even though the round trip above would still pass.
        assertEquals("_appPur", EventType.getEventType("_appPur").getEventName());
    }

    @Test
    public void userSetNamesAndTheCustomEventFallback() {
        for (String name : new String[]{"userDeleteByAccountId", "userDeleteByVisitorId", "userAdd",
                "userAppend", "userUpdate", "userInit", "userUnset"}) {
            // The input name is the assertion message, so a failure names the string that mapped
            // wrongly.
            assertSame(name, EventType.TRACK_EVENT_TYPE_USER_SET, EventType.getEventType(name));
        }
        // "_APPSTART" shows matching is case-sensitive. A null name gives the custom event type
        // instead of throwing.
        for (String name : new String[]{"custom_event", "_appCrash", "_APPSTART", "my_event", null}) {
            assertSame(name, EventType.TRACK_EVENT_TYPE_CUSTOM_EVENT, EventType.getEventType(name));
        }
    }
}
