// Plain stand-in of Minecraft's FoodData (not the real game).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    // Food at most 20 (stand-in: no saturation or exhaustion).
    public void eat(int nutrition, float saturationModifier) { foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition)); }
    public void eat(FoodProperties food) { eat(food.nutrition(), 0F); }
    public boolean needsFood() { return foodLevel < 20; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
}
