/*
 * Moves a point along a straight line from a start to an end, keeping the distance moved in fixed
 * point with 14 fractional bits. setTarget picks the per-step increments so the longer axis moves
 * one pixel per step. advance, skip and the two moveUntil methods add those increments and update
 * posX and posY. Only advance sets reached, once the end point falls inside a box around the
 * position. Each constructor call sets the shared static box size to 4 for every instance.
 */
package com.garlevel.diamond.view;

import geometry.MathUtil;

public final class LineStepper
{
    private int startX;
    private int currentX;
    private int endX;
    private int startY;
    private int currentY;
    private int endY;

    private int stepX;
    private int stepY;

    public boolean reached;

    
    private int pauseCount;

    private int posX;
    private int posY;

    private static int sizeDefault = 6;

    public LineStepper()
    {
        reached = false;
        System.out.println("this is for 128X160");
        sizeDefault = 4;
       
    }


    public final void setTarget(int startX, int startY, int endX, int endY)
    {
        // currentX and currentY hold the distance moved from the start, so they begin at 0.
        currentX = 0;
        this.startX = startX;
        currentY = 0;
        this.startY = startY;

        this.endX = endX;
        this.endY = endY;

        int dx = Math.abs(this.endX - this.startX);
        int dy = Math.abs(this.endY - this.startY);

        // Example: start (0,0) and end (10,5) give dx 10 and dy 5, so stepX is 16384 (one pixel)
        // and stepY is 8192 (half a pixel) per step.
        if (dx >= dy && dx != 0)
        {
            stepX = (dx << 14) / dx;
            stepY = (dy << 14) / dx;
        }
        else
        {
            if (dy != 0)
            {
                stepX = (dx << 14) / dy;
                stepY = (dy << 14) / dy;
            }
            else
            {
                // Here both distances are zero, so both steps become 0 and the point never moves.
                if (dx == 0)
                {
                    stepX = 0;
                }
                if (dy == 0)
                {
                    stepY = 0;
                }

            }
        }

        // The steps are computed from absolute distances, so the sign is restored here for lines
        // that go left or up.
        if (this.endX < this.startX)
        {
            stepX = 0 - stepX;
        }

        if (this.endY < this.startY)
        {
            stepY = 0 - stepY;
        }

        pauseCount = 0;
        reached = false;
    }

    public final void reverse()
    {
        // Swaps the ends and restarts from distance zero at the old end point.
        setTarget(endX, endY, startX, startY);
    }

    public final void advance(int times)
    {
        // A negative count means pause and then move. With -3, the first three calls only raise
        // pauseCount, and the fourth resets it and moves one step.
        if (times < 0)
        {
            if (pauseCount < Math.abs(times))
            {
                pauseCount++;
                return;
            }
            pauseCount = 0;
        }

        if (times < 0)
        {
            times = 1;
        }

        for (int i = 0; i < times; i++)
        {
            currentX += stepX;
            currentY += stepY;
        }

        posX = startX + (currentX >> 14);
        posY = startY + (currentY >> 14);

        // The box grows with the step count, so a bigger jump can still register the end point it
        // passed over.
        int extraSize = times;
        int boxSize = sizeDefault + extraSize;

        if (MathUtil.containsPoint(posX - boxSize, posY - boxSize, boxSize, boxSize,
                endX, endY))
        {
            reached = true;
        }
    }

    public final void moveUntilHit(int targetX, int targetY)
    {
        // Loops until the target is inside the box. The longer axis moves one pixel a step, so a
        // target on the path is reached within that many steps; with zero steps or a target off the
        // path the loop stops there.
        int steps = Math.max(Math.abs(targetX - startX), Math.abs(targetY - startY)) + sizeDefault;
        do
        {
            currentX += stepX;
            currentY += stepY;
            posX = startX + (currentX >> 14);
            posY = startY + (currentY >> 14);
        }
        while (--steps > 0 && !MathUtil.containsPoint(posX - (sizeDefault >> 1), posY
                - (sizeDefault >> 1), sizeDefault, sizeDefault, targetX,
                targetY));
    }

    public final void moveUntilBlocked(int targetX, int targetY, int size)
    {
        int sz = 2;
        // There is no step cap here, unlike moveUntilHit; the loop ends only when the target lies
        // in the 2 by 2 box around the position.
        do
        {
            currentX += stepX;
            currentY += stepY;
            posX = startX + (currentX >> 14);
            posY = startY + (currentY >> 14);
        }
        while (!MathUtil.containsPoint(posX - 1, posY - 1, sz, sz, targetX, targetY));
    }

    public final void skip(int steps)
    {
        // Moves without testing for the end, so reached keeps its value.
        for (int i = 0; i < steps; i++)
        {
            currentX += stepX;
            currentY += stepY;
            posX = startX + (currentX >> 14);
            posY = startY + (currentY >> 14);
        }
    }

    public final int getPosX()
    {
        return posX;
    }

    public final int getPosY()
    {
        return posY;
    }

    public final int getStartX()
    {
        return startX;
    }

    public final int getStartY()
    {
        return startY;
    }
    
   
}
