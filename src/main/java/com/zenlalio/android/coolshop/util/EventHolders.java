/*
 * Wrapper types posted on EventBus, which delivers by event class, so each wrapper reaches only
 * subscribers for its own type. Each wrapper carries one payload, and EmptyEvent carries none. The
 * login classes in this package post PersonalEventWrapper and WebviewEventWrapper.
 */
package com.zenlalio.android.coolshop.util;

import com.zenlalio.android.coolshop.mbo.PersonalEventData;
import com.zenlalio.android.coolshop.mbo.WebviewEventData;

public final class EventHolders {
    public static final class WebviewEventWrapper {
        private WebviewEventData event;

        public WebviewEventWrapper(WebviewEventData event) {
            this.event = event;
        }

        public final WebviewEventData getEvent() {
            return event;
        }
    }

    public static final class PersonalEventWrapper {
        private PersonalEventData event;

        public PersonalEventWrapper(PersonalEventData event) {
            this.event = event;
        }

        public final PersonalEventData getEvent() {
            return event;
        }
    }

    public static final class EmptyEvent {
    }
}
