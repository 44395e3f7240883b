/*
 * Plain serializable coupon data. The outer class has no fields of its own, and LBean carries one
 * coupon's texts plus a selected flag. LBean's fields are all Strings and one boolean, so the
 * whole entry serializes for intents and bundles.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;

/**
 * Coupons (tickets) as the server lists them.
 */
public class DealSdkTicketBean implements Serializable {

    /**
     * One coupon. A new LBean with no id stands for "no coupon chosen". surplus is the amount as a
     * numeric string.
     */
    public static class LBean implements Serializable {
        private String id;
        private String name;
        /**
         * Stored as text, so callers must parse it before any arithmetic and must handle a null or
         * non-numeric value.
         */
        private String surplus;
        private String faceText;
        private String validText;
        private String instruction;
        /**
         * False for every new LBean. Nothing here clears the flag on the other entries, so a rule
         * of one choice at a time rests with the callers.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getFaceText() {
            return faceText;
        }

        public void setFaceText(String faceText) {
            this.faceText = faceText;
        }

        public String getValidText() {
            return validText;
        }

        public void setValidText(String validText) {
            this.validText = validText;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
