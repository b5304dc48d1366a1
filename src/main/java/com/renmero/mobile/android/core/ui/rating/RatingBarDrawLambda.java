package com.renmero.mobile.android.core.ui.rating;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.vector.VectorPainter;

import kotlin.jvm.functions.Function1;

// Passes the captured arguments and the draw scope on to the star drawing function.
public final class RatingBarDrawLambda implements Function1 {
    public final float value;
    public final VectorPainter firstPainter;
    public final boolean flag;
    public final long color;
    public final VectorPainter secondPainter;

    /**
     * firstPainter and secondPainter share a type, so a swap still compiles. Keep their order the
     * same as drawStar's parameters.
     */
    public RatingBarDrawLambda( final float value, final VectorPainter firstPainter, final boolean flag, final long color, final VectorPainter secondPainter ) {
        this.value = value;
        this.firstPainter = firstPainter;
        this.flag = flag;
        this.color = color;
        this.secondPainter = secondPainter;
    }

    @Override
    public final Object invoke( final Object scope ) {
        // scope must be a DrawScope, or the cast throws ClassCastException; it is drawStar's receiver, so it goes first.
        RatingBarKt.drawStar( (DrawScope) scope, this.value, this.firstPainter, this.flag, this.color, this.secondPainter );
        return kotlin.Unit.INSTANCE;
    }
}
