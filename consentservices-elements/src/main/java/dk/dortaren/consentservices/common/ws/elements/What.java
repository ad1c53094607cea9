/*
 * Describes which data a consent covers, as the XML type WhatItem: an organization identifier, an
 * optional sub-organization flag and a referral period. isConsentForAnyOrigin treats a missing
 * identifier as covering every origin. isOverlappingWithReferralPeriod tests a point in time
 * against the period, and a null bound leaves that end open.
 */
package dk.dortaren.consentservices.common.ws.elements;

import dk.dortaren.common.util.StringUtil;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "WhatItem")
@XmlAccessorType(XmlAccessType.FIELD)
public class What {

    /**
     * Unannotated and optional. When it is null or empty, isConsentForAnyOrigin returns true.
     */
    private String organizationIdentifier;

    private boolean includeSubOrganizations;

    /**
     * Required in the schema, yet isOverlappingWithReferralPeriod still accepts null here and
     * treats it as an open start.
     */
    @XmlElement(required = true, nillable = false)
    private Date referralStart;

    @XmlElement(required = true, nillable = false)
    private Date referralEnd;

    public What() {
    }

    public What(String organizationIdentifier, boolean includeSubOrganizations, Date referralStart, Date referralEnd) {
        this.organizationIdentifier = organizationIdentifier;
        this.includeSubOrganizations = includeSubOrganizations;
        this.referralStart = referralStart;
        this.referralEnd = referralEnd;
    }

    public String getOrganizationIdentifier() {
        return organizationIdentifier;
    }

    public What setOrganizationIdentifier(String organizationIdentifier) {
        this.organizationIdentifier = organizationIdentifier;
        return this;
    }

    public boolean isIncludeSubOrganizations() {
        return includeSubOrganizations;
    }

    public What setIncludeSubOrganizations(boolean includeSubOrganizations) {
        this.includeSubOrganizations = includeSubOrganizations;
        return this;
    }

    public Date getReferralStart() {
        return referralStart;
    }

    public What setReferralStart(Date referralStart) {
        this.referralStart = referralStart;
        return this;
    }

    public Date getReferralEnd() {
        return referralEnd;
    }

    public What setReferralEnd(Date referralEnd) {
        this.referralEnd = referralEnd;
        return this;
    }

    /**
     * Passes organizationIdentifier to StringUtil.isAnyNullOrEmpty and returns its answer
     * unchanged.
     */
    public boolean isConsentForAnyOrigin() {
        return StringUtil.isAnyNullOrEmpty(this.organizationIdentifier);
    }

    /**
     * Both bounds are inclusive, because only after() and before() reject a time. A time equal to
     * referralEnd therefore counts as overlapping. time must be non-null whenever at least one
     * bound is set.
     */
    public boolean isOverlappingWithReferralPeriod(Date time) {
        // With no period at all, every time matches, and time itself is not read.
        if (this.referralStart == null && this.referralEnd == null) {
            return true;
        }
        // An open start means only the end bound applies. A time that is later than referralEnd
        // returns false.
        if (this.referralStart == null) {
            return !time.after(referralEnd);
        }
        // An open end means only the start bound applies. A time that is earlier than
        // referralStart returns false.
        if (this.referralEnd == null) {
            return !time.before(referralStart);
        }
        // Example: with start S and end E, a time equal to S or equal to E returns true, and a
        // time just after E returns false.
        return !time.before(referralStart) && !time.after(referralEnd);
    }

    @Override
    public String toString() {
        return "What [organizationIdentifier=" + organizationIdentifier
                + ", includeSubOrganizations=" + includeSubOrganizations
                + ", referralStart=" + referralStart + ", referralEnd=" + referralEnd + "]";
    }

}
