/*
 * Captures the generic type List<ManageGroupContribution> for JSON parsing; the owner field just
 * keeps the callback that created it.
 */
package com.nd.moyubox.ui.acticity;

import com.google.gson.reflect.TypeToken;
import com.nd.moyubox.model.ManageGroupContribution;

import java.util.List;

class ContributionListTypeToken extends TypeToken<List<ManageGroupContribution>> {
    final ContributionLoadCallback owner;

    ContributionListTypeToken(ContributionLoadCallback owner) {
        this.owner = owner;
    }
}
