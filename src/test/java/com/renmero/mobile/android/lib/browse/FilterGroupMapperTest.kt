/*
 * Checks FilterGroupMapper.toQueryString on three groups, where only selected filters give a
 * value.
 */
package com.renmero.mobile.android.lib.browse

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.model.Filter
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.FilterGroupMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FilterGroupMapperTest {

    @Test
    fun queryStringHoldsOnlySelectedFiltersAndEncodesBrandIdsTwice() {
        val groups = listOf(
            FilterGroup("brands", "Brands", listOf(Filter("A B", "A B", true), Filter("C", "C", false))),
            FilterGroup("size", "Size", listOf(Filter("1 l", "1 l", true))),
            FilterGroup("type", "Type", listOf(Filter("x", "x", false))),
        )

        // A B becomes A+B before joining. The joined brands=A+B&size=1 l&type= is then encoded
        // once more, giving A%2BB, 1+l, %3D and %26. type has no selected filter, so it ends with
        // an empty value.
        assertEquals("brands%3DA%2BB%26size%3D1+l%26type%3D", FilterGroupMapper().toQueryString(groups))
    }
}
