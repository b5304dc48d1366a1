package com.renmero.mobile.android.f2

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.common.activity.activitylifecyclecallbacks.CutoffWarnerCallbacks
import com.renmero.mobile.android.common.warnings.CutoffSchedulerFactory
import com.renmero.mobile.android.common.warnings.CutoffWarner
import com.renmero.mobile.android.common.warnings.WarnerPresentationMapper
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.warning.WarnerDialogFragment
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Totals
import fr.monoprix.ocommerce.R
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The warner's cutoffs come from the open basket; the backend stand-in's basket books no slot and
 * edits no order, so the basket here is given by a stand-in for the basket manager.
 */
@RunWith(AndroidJUnit4::class)
class F2CutoffWarningTest : AppTest() {

    private val baskets = BehaviorSubject.create<Basket>()
    private lateinit var callbacks: Application.ActivityLifecycleCallbacks

    @Before
    fun registerWarner() {
        val basketManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BasketManager::class.java)) { _, method, _ ->
            if (method.name == "getBasketObservable") baskets else throw UnsupportedOperationException(method.name)
        } as BasketManager
        val warner = CutoffWarner(basketManager, AppSchedulers(), CutoffSchedulerFactory())
        callbacks = CutoffWarnerCallbacks(warner, WarnerPresentationMapper(app.resources))
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    @After
    fun unregisterWarner() = app.unregisterActivityLifecycleCallbacks(callbacks)

    private fun editedOrder(cutoff: DateTime): Basket {
        val zero = Money.zero(CurrencyUnit.EUR)
        return Basket(
            id = "basket-1",
            items = emptyList(),
            totals = Totals(zero, zero, zero, null, null, null),
            checkout = Basket.Checkout(amount = zero, vatSummary = null),
            orderReference = OrderReference("ORD-1"),
            region = null,
            hasOrder = true,
            cutoffTime = cutoff,
        )
    }

    private fun BaseActivity.warnerDialog() =
        supportFragmentManager.findFragmentByTag("warner_dialog") as WarnerDialogFragment?

    @Test
    fun `an order edit whose cutoff is five minutes away shows the warning over the screen`() {
        val activity = Robolectric.buildActivity(AnyScreen::class.java).setup().get()

        baskets.onNext(editedOrder(DateTime.now().plusMinutes(5).minusSeconds(10)))

        waitFor { activity.warnerDialog() != null }
        assertEquals(
            app.getString(R.string.alert_generic_editing_order_expire_title),
            activity.warnerDialog()!!.requireArguments().getString("title"),
        )
    }

    @Test
    fun `a cutoff more than five minutes away shows nothing yet`() {
        val activity = Robolectric.buildActivity(AnyScreen::class.java).setup().get()

        baskets.onNext(editedOrder(DateTime.now().plusMinutes(30)))
        Thread.sleep(200)
        idle()

        assertNull(activity.warnerDialog())
    }

    class AnyScreen : BaseActivity()
}
