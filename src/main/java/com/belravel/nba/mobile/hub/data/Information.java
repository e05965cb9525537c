package com.belravel.nba.mobile.hub.data;

import com.google.gson.annotations.SerializedName;

/**
 * A season ticket member's record from the sign-on server (signon_server_url + "member", JSON):
 * <pre>
 * {"member": {"welcome_message": "Welcome back, Pat!",
 *             "contact": {"name": "Sam Rep", "title": "Account Executive", "phone": "716-555-0100",
 *                         "email": "sam.rep@example.com", "headshot_url": "http://.../sam.png"}}}
 * </pre>
 * Missing texts read as "".
 */
public class Information {
    private Member member;

    public Member getMember() {
        return member == null ? new Member() : member;
    }

    /** The member and their account representative. */
    public static class Member {
        @SerializedName("welcome_message")
        private String welcomeMessage;
        private Contact contact;

        public String getWelcomeMessage() {
            return text(welcomeMessage);
        }

        public Contact getContact() {
            return contact == null ? new Contact() : contact;
        }
    }

    /** The member's account representative. */
    public static class Contact {
        private String name;
        private String title;
        private String phone;
        private String email;
        @SerializedName("headshot_url")
        private String headshotUrl;

        public String getName() {
            return text(name);
        }

        public String getTitle() {
            return text(title);
        }

        public String getPhone() {
            return text(phone);
        }

        public String getEmail() {
            return text(email);
        }

        public String getHeadshotUrl() {
            return text(headshotUrl);
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
